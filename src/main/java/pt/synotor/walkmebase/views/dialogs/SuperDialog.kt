package pt.synotor.walkmebase.views.dialogs

/**
 * A dialog that inflates its content from a layout resource.
 */
interface SuperDialog {
    fun getLayoutId(): Int
}
