/*
 * Lets the UI hand the update service the provider of its status display.
 */
package se.norsazo.svti.android.nyhetsapp.v2.service

interface IAppUpdateService {

    fun setShowUpdateStatusInterface(showUpdateStatus: () -> ShowUpdateStatus?)

}
