// Stand-in for androidx.compose.ui.platform.ComposeView (Android-only, in the ui-android AAR):
// a FrameLayout that keeps the content it is given, so that it can be rendered with desktop Compose.
package androidx.compose.ui.platform

import androidx.compose.runtime.Composable

open class ComposeView @JvmOverloads constructor(
    context: android.content.Context,
    attrs: android.util.AttributeSet? = null,
    defStyleAttr: Int = 0
) : android.widget.FrameLayout(context, attrs, defStyleAttr) {

    var content: (@Composable () -> Unit)? = null
        private set

    fun setContent(content: @Composable () -> Unit) {
        this.content = content
    }

    companion object {
        const val GONE: Int = android.view.View.GONE
    }
}
