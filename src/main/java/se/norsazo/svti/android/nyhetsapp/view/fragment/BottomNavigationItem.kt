package se.norsazo.svti.android.nyhetsapp.view.fragment

/**
 * Declaration order fixes each entry's ordinal, so reordering changes any ordinal-based value.
 */
enum class BottomNavigationItem {
    Start,
    Local,
    Menu,
    Search,
    Categories,
}
