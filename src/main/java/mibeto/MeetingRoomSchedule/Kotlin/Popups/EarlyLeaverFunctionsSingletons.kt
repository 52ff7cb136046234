/*
 * Provides a single reusable composable lambda that draws the text Submit at 20 sp inside a
 * row-scoped content slot.
 */
package mibeto.MeetingRoomSchedule.Kotlin.Popups

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

// Shared label content for the submit button
object EarlyLeaverFunctionsSingletons {
    /**
     * The RowScope receiver type matches a Material Button content slot, so this lambda can be
     * passed there directly.
     */
    val submitButtonLabel: @Composable RowScope.() -> Unit = {
        Text(text="Submit", fontSize = 20.sp)
    }
}
