package se.norsazo.svti.android.nyhetsapp.v2

import androidx.annotation.DrawableRes

import se.norsazo.svti.android.nyhetsapp.R

import viewmodels.MenuItemIconType

/**
 * Exhaustive when: a new MenuItemIconType case won't compile until it is given a drawable here.
 */
@get:DrawableRes
val MenuItemIconType.iconId: Int
    get() = when (this) {
        MenuItemIconType.Telephone -> R.drawable.call
        MenuItemIconType.Mail -> R.drawable.mail
        MenuItemIconType.Web -> R.drawable.open_in_new
    }
