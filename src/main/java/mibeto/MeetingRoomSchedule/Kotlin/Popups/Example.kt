/*
 * Shows a dialog that asks the user to pick one of four reasons or type their own, and records the
 * answer as an analytics user property and event. setupReasonSelectionDialog puts the content into
 * a ComposeView and owns the showDialog state. It passes that state down to ReasonSelectionDialog,
 * and both functions set it to false. On submit, the dialog calls onSubmit first and then
 * onDismiss, so analytics and the optional launcher reset run before the view is hidden with GONE.
 */
package mibeto.MeetingRoomSchedule.Kotlin.Popups

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import mibeto.MeetingRoomSchedule.FirebaseAnalyticsClass

@Composable
fun ReasonSelectionDialog(
    showDialog: MutableState<Boolean>,
    onDismiss: () -> Unit,
    dialogWidth: Dp,
    fontSize: TextUnit,
    strings: Map<String, String>,
    context: Context,
    onSubmit: (String) -> Unit
) {
    // Kept with remember across recompositions, and an empty string means no option is picked. The
    // state is dropped once the caller stops composing this function.
    var selectedReason by remember { mutableStateOf("") }
    var otherReason by remember { mutableStateOf("") }
    // Any option click turns this on. The text field recomputes it from both values, so clearing
    // typed text leaves Submit enabled if an option is still picked.
    var isSubmitEnabled by remember { mutableStateOf(false) }

    // Nothing is composed while the flag is false, so the dialog appears again only when a caller
    // sets it back to true.
    if (showDialog.value) {
        // A dismiss request, such as a tap outside the dialog, closes it and calls onDismiss
        // without calling onSubmit, so nothing is recorded.
        AlertDialog(
            onDismissRequest = {
                showDialog.value = false
                onDismiss()
            },
            confirmButton = {
                Button(
                    onClick = {
                        // A typed reason takes precedence over the selected option
                        val reason = if (otherReason.isNotEmpty()) otherReason else selectedReason
                        onSubmit(reason)
                        showDialog.value = false
                        onDismiss()
                    },
                    enabled = isSubmitEnabled
                ) {
                    Text(
                        text = strings["submit"] ?: "Submit",
                        fontSize = fontSize
                    )
                }
            },
            modifier = Modifier.width(dialogWidth),
            title = { Text(text = strings["whereGoing"] ?: "Select a Reason", fontSize = fontSize) },
            text = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .width(dialogWidth)
                ) {
                    // Each label is both what the user sees and the value passed to onSubmit. If a
                    // key is missing from strings, the English fallback is used, the matching
                    // strings entry in the caller's when is null, and the choice falls into its
                    // else branch.
                    listOf(
                        strings["comingBack"] ?: "Coming Back",
                        strings["looksComplicated"] ?: "Looks Complicated",
                        strings["didNotLike"] ?: "Did Not Like",
                        strings["somethingElse"] ?: "Something Else"
                    ).forEach { reason ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 4.dp, horizontal = 0.dp)
                                .clickable {
                                    // The row, the radio button and the label text all run these
                                    // same two assignments, so any change here must be made in all
                                    // three places.
                                    selectedReason = reason
                                    isSubmitEnabled = true
                                },
                            verticalAlignment = Alignment.Top
                        ) {
                            // A row shows as selected by comparing strings, so two options with
                            // identical labels would both appear selected.
                            RadioButton(
                                selected = reason == selectedReason,
                                onClick = {
                                    selectedReason = reason
                                    isSubmitEnabled = true
                                }
                            )
                            Text(
                                text = reason,
                                fontSize = fontSize,
                                modifier = Modifier
                                    .padding(start = 8.dp)
                                    .clickable {
                                        selectedReason = reason
                                        isSubmitEnabled = true
                                    } // Ensure clickability on text
                            )
                        }
                    }

                    Spacer(modifier = Modifier.height(16.dp))

                    // Typing without picking an option still enables Submit. Any typed text
                    // replaces the picked option when the dialog is submitted.
                    OutlinedTextField(
                        value = otherReason,
                        onValueChange = {
                            otherReason = it
                            isSubmitEnabled = otherReason.isNotEmpty() || selectedReason.isNotEmpty()
                        },
                        label = { Text(strings["otherReason"] ?: "Other Reason") },
                        textStyle = LocalTextStyle.current.copy(fontSize = fontSize),
                        modifier = Modifier
                            .fillMaxWidth()
                    )

                }
            }
        )
    }
}

fun setupReasonSelectionDialog(
    composeView: ComposeView,
    widthFraction: Float,
    context: Context,
    strings: Map<String, String>,
    firebaseAnalyticsClass: FirebaseAnalyticsClass,
    button: String,
    onResetLauncher: Runnable
) {
    // Replaces whatever the view showed before. showDialog starts as true, so the dialog opens as
    // soon as the content is composed.
    composeView.setContent {
        val showDialog = remember { mutableStateOf(true) }
        // Converts the screen width from pixels to dp and scales it. For example, 1080 px at
        // density 2.75 gives about 392.7 dp, and a fraction of 0.8 gives about 314 dp.
        val dialogWidth = (composeView.resources.displayMetrics.widthPixels / composeView.resources.displayMetrics.density * widthFraction).dp
        val fontSize = 20.sp

        if (showDialog.value) {
            ReasonSelectionDialog(
                showDialog = showDialog,
                onDismiss = {
                    showDialog.value = false
                    composeView.visibility = ComposeView.GONE
                },
                dialogWidth = dialogWidth,
                fontSize = fontSize,
                strings = strings,
                context = context,
                onSubmit = { selectedReason ->
                    when (selectedReason) {
                        // The reason string is compared with each label from the map. Typed text
                        // that exactly matches a label is recorded the same way as picking that
                        // option.
                        strings["comingBack"] -> {
                            firebaseAnalyticsClass.userProperty("Early_Leaver_Prop", "Coming_Back")
                            firebaseAnalyticsClass.analyticsInfo("Coming_Back", "Main screen")

                        }
                        strings["looksComplicated"] -> {
                            firebaseAnalyticsClass.userProperty("Early_Leaver_Prop", "Looks_Complicated")
                            firebaseAnalyticsClass.analyticsInfo("Looks_Complicated", "Main screen")

                        }
                        strings["didNotLike"] -> {
                            firebaseAnalyticsClass.userProperty("Early_Leaver_Prop", "Did_Not_Like_Look")
                            firebaseAnalyticsClass.analyticsInfo("Did_Not_Like_Look", "Main screen")

                        }
                        strings["somethingElse"] -> {
                            firebaseAnalyticsClass.userProperty("Early_Leaver_Prop", "Looking_Something_Else")
                            firebaseAnalyticsClass.analyticsInfo("Looking_Something_Else", "Main screen")

                        }
                        else -> {
                            // Free text is stored as the raw user property value, but the event
                            // name is always "Other_Reason".
                            firebaseAnalyticsClass.userProperty("Early_Leaver_Prop", selectedReason)
                            firebaseAnalyticsClass.analyticsInfo("Other_Reason", "Main screen")

                        }
                    }
                    if (button.equals("EXIT", ignoreCase = true) || button.equals("BACK", ignoreCase = true)) {
                        // The launcher is reset only when button is "EXIT" or "BACK", ignoring
                        // case. This runs after the analytics calls and before the dialog's own
                        // onDismiss hides the view.
                        onResetLauncher.run()
                    }
                    showDialog.value = false
                }
            )
        }
    }
}
