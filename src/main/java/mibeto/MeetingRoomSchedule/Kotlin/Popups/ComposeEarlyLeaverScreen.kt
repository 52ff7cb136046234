/*
 * Builds a Compose form with a heading, a single-choice list of radio options, a free-text field
 * and a submit button, and installs it into a given ComposeView. setContentFromJava is the entry
 * point and hands its arguments straight to EarlyLeaverScreen, which keeps the chosen option and
 * the typed text in remembered state. A radio tap reports its option at once through
 * onRadioSelected. Submit reports only the typed text through onSubmitClicked, so callers that
 * need both values must keep the selection from the radio callback themselves.
 */
package mibeto.MeetingRoomSchedule.Kotlin.Popups

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Button
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class ComposeEarlyLeaverScreen {


        /**
         * The parameter named activity is a ComposeView, and it is the only thing this method
         * touches; everything else is forwarded unchanged.
         */
        fun setContentFromJava(
            heading: String,
            radioOptions: List<String>,
            onRadioSelected: (String) -> Unit,
            onSubmitClicked: (String) -> Unit,
            activity: ComposeView
        ){
            // setContent replaces any composition already set on that view, so calling this again
            // swaps in a fresh screen with its state reset.
            activity.setContent { EarlyLeaverScreen(heading,radioOptions, onRadioSelected, onSubmitClicked) }
        }

        @Composable
        fun EarlyLeaverScreen(
            heading: String,
            radioOptions: List<String>,
            onRadioSelected: (String) -> Unit,
            onSubmitClicked: (String) -> Unit
        ) {
            // The empty string stands for no choice made yet. If radioOptions itself contains an
            // empty option, that option will show as selected from the start.
            var selectedOption by remember { mutableStateOf("") }
            // TextFieldValue also tracks cursor and selection, but only its text is read below.
            var userInput by remember { mutableStateOf(TextFieldValue("")) }

            // Main Container
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Title/Heading
                Text(
                    text = heading,
                    modifier = Modifier.padding(bottom = 20.dp),
                    color = Color.Black,
                    fontSize = 30.sp
                )

                // Radio buttons for options
                radioOptions.forEach { option ->
                    Row(
                        modifier = Modifier.padding(vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // Selection is matched by string equality, so duplicate entries in
                        // radioOptions light up together and report the same value.
                        RadioButton(
                            selected = selectedOption == option,
                            onClick = {
                                selectedOption = option
                                onRadioSelected(option)
                            }
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(text = option, fontSize = 30.sp)
                    }
                }

                // Input Field
                BasicTextField(
                    value = userInput,
                    onValueChange = { userInput = it },
                    modifier = Modifier
                        .padding(vertical = 10.dp)
                        .fillMaxWidth()
                )

                // Submit Button
                Button(
                    onClick = { onSubmitClicked(userInput.text) },
                    modifier = Modifier.align(Alignment.End),
                    enabled = userInput.text.isNotEmpty()
                ) {
                    // The enabled check above is re-evaluated on every recomposition, so clearing
                    // the field disables Submit again. Whitespace-only input still counts as
                    // non-empty.
                    Text("Submit")
                }
            }
        }

}
