package se.norsazo.svti.android.nyhetsapp.view.fragment

import org.kodein.type.TypeReference

import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

/** Type token for [IColorService] instances. */
internal class IColorServiceType : TypeReference<IColorService>()
