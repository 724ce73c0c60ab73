/*
 * Draws a form for changing the account email: one text field for a code tied to the current
 * email, one for the new email address, and one for a code tied to the new address.
 * ChangeEmailRoute holds the three field values in remembered state and passes them, with setter
 * lambdas, to the stateless ChangeEmailScreen. Each keystroke calls a setter, the route updates
 * its state, and recomposition hands the new value back to the field. The two code fields drop any
 * edit longer than six characters. Because the state uses plain remember, it is lost when the
 * route leaves composition or the configuration changes.
 */
package com.dalvovex.wufang.feature.user

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography

/**
 * Owns the form state and keeps ChangeEmailScreen stateless; onBack and onSuccess are passed
 * straight through as the back and confirm handlers.
 */
@Composable
fun ChangeEmailRoute(
    onBack: () -> Unit,
    onSuccess: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Each value starts empty, so every placeholder is visible on first display.
    var verifyCode by remember { mutableStateOf("") }
    var newEmail by remember { mutableStateOf("") }
    var newVerifyCode by remember { mutableStateOf("") }

    // Each setter lambda writes into the matching state variable, and that write triggers the
    // recomposition that shows the typed text.
    ChangeEmailScreen(
        verifyCode = verifyCode,
        newEmail = newEmail,
        newVerifyCode = newVerifyCode,
        onVerifyCodeChange = { verifyCode = it },
        onNewEmailChange = { newEmail = it },
        onNewVerifyCodeChange = { newVerifyCode = it },
        onBackClick = onBack,
        onConfirm = onSuccess,
        modifier = modifier,
    )
}

/**
 * Pure rendering: it reads the three values it is given and reports edits and clicks only through
 * the callbacks, so any validation or submission belongs in the caller.
 */
@Composable
private fun ChangeEmailScreen(
    verifyCode: String, newEmail: String, newVerifyCode: String,
    onVerifyCodeChange: (String) -> Unit, onNewEmailChange: (String) -> Unit,
    onNewVerifyCodeChange: (String) -> Unit,
    onBackClick: () -> Unit, onConfirm: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Background comes before statusBarsPadding so the fill extends under the status bar, while
    // the content starts below it; verticalScroll lets the whole form scroll when the keyboard or
    // a small screen leaves too little height.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(DalvovexColor.colors.bg1)
            .statusBarsPadding()
            .verticalScroll(rememberScrollState()),
    ) {
        // Top bar with the back button on the left and the title filling the rest of the width.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 4.dp, end = 16.dp, top = 8.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The interaction source is remembered so it stays the same across recompositions;
            // with indication set to null, taps show no ripple.
            val backSource = remember { MutableInteractionSource() }
            // Padding is applied after clickable, so the tappable and clipped area stays 36dp
            // while the drawn arrow is inset to 24dp.
            Icon(
                Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = stringResource(R.string.hardcoded_common_back),
                modifier = Modifier.size(36.dp).clip(RoundedCornerShape(10.dp))
                    .clickable(interactionSource = backSource, indication = null, onClick = onBackClick).padding(6.dp),
                tint = DalvovexColor.colors.tx5,
            )
            // weight(1f) gives the title all the width the icon and end padding leave free.
            Text(
                stringResource(R.string.hardcoded_cn_2302),
                modifier = Modifier.weight(1f),
                color = DalvovexColor.colors.tx5,
                style = DalvovexTypography.cn18S,
            )
        }

        Spacer(Modifier.height(8.dp))

        // Explanatory text indented 24dp to line up with the form fields below.
        Text(
            stringResource(R.string.hardcoded_cn_2324),
            modifier = Modifier.padding(horizontal = 24.dp),
            color = DalvovexColor.colors.tx8,
            style = DalvovexTypography.cn14R,
        )

        Spacer(Modifier.height(24.dp))

        // Verify code of old email
        FormField(stringResource(R.string.user_res_fixed_1009))
        Spacer(Modifier.height(8.dp))
        // The text field takes the leftover width through weight(1f), and the fixed 120dp button
        // plus a 12dp gap sit to its right.
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The length check rejects the whole edit rather than trimming it. If the field holds
            // 5 characters and a 3-character paste arrives, the proposed text has 8 characters, so
            // the field keeps its 5. Only the length is checked, so non-digit characters are
            // accepted.
            BasicTextField(
                value = verifyCode,
                onValueChange = { if (it.length <= 6) onVerifyCodeChange(it) },
                modifier = Modifier.weight(1f).height(50.dp)
                    .clip(RoundedCornerShape(12.dp)).background(DalvovexColor.colors.bg5)
                    .border(1.dp, DalvovexColor.colors.BD2.copy(alpha = 0.3f), RoundedCornerShape(12.dp))
                    .padding(horizontal = 16.dp),
                textStyle = TextStyle(color = DalvovexColor.colors.tx5, textAlign = TextAlign.Start),
                cursorBrush = SolidColor(DalvovexColor.colors.tx1),
                decorationBox = { inner ->
                    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
                        // The hint reads the current value and is drawn before inner(), so the
                        // field's own text layer sits on top in the same Box.
                        if (verifyCode.isEmpty()) Text(stringResource(R.string.hardcoded_cn_2325), color = DalvovexColor.colors.tx8.copy(alpha = 0.4f), style = DalvovexTypography.cn14R)
                        inner()
                    }
                },
            )
            Spacer(Modifier.width(12.dp))
            val verifySendSource = remember { MutableInteractionSource() }
            // Fixed-size button sharing the field's 50dp height so both line up in the row; its
            // label uses the bg1 colour on a tx1 fill.
            Box(
                modifier = Modifier.width(120.dp).height(50.dp).clip(RoundedCornerShape(12.dp))
                    .background(DalvovexColor.colors.tx1)
                    .clickable(interactionSource = verifySendSource, indication = null, onClick = {}),
                contentAlignment = Alignment.Center,
            ) {
                Text(stringResource(R.string.hardcoded_cn_2326), color = DalvovexColor.colors.bg1, style = DalvovexTypography.cn14R)
            }
        }

        Spacer(Modifier.height(24.dp))

        // New email
        FormField(stringResource(R.string.user_res_fixed_1010))
        Spacer(Modifier.height(8.dp))
        // Unlike the code fields, this one has its border, background and padding on the
        // surrounding Box, and its input has no length limit.
        Box(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp).height(50.dp)
                .clip(RoundedCornerShape(12.dp)).background(DalvovexColor.colors.bg5)
                .border(1.dp, DalvovexColor.colors.BD2.copy(alpha = 0.3f), RoundedCornerShape(12.dp))
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.CenterStart,
        ) {
            // Edits go straight to onNewEmailChange with no filtering, so the route stores exactly
            // what was typed.
            BasicTextField(
                value = newEmail, onValueChange = onNewEmailChange,
                modifier = Modifier.fillMaxWidth(),
                textStyle = TextStyle(color = DalvovexColor.colors.tx5),
                cursorBrush = SolidColor(DalvovexColor.colors.tx1),
                decorationBox = { inner -> if (newEmail.isEmpty()) Text(stringResource(R.string.hardcoded_cn_2327), color = DalvovexColor.colors.tx8.copy(alpha = 0.4f), style = DalvovexTypography.cn14R); inner() },
            )
        }

        Spacer(Modifier.height(24.dp))

        // Verify code of new email
        FormField(stringResource(R.string.user_res_fixed_1011))
        Spacer(Modifier.height(8.dp))
        // Same layout as the first code row: a weighted field, a 12dp gap, then a fixed 120dp
        // button.
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Same six-character cap as the first code field; a longer proposed value leaves
            // newVerifyCode unchanged.
            BasicTextField(
                value = newVerifyCode,
                onValueChange = { if (it.length <= 6) onNewVerifyCodeChange(it) },
                modifier = Modifier.weight(1f).height(50.dp)
                    .clip(RoundedCornerShape(12.dp)).background(DalvovexColor.colors.bg5)
                    .border(1.dp, DalvovexColor.colors.BD2.copy(alpha = 0.3f), RoundedCornerShape(12.dp))
                    .padding(horizontal = 16.dp),
                textStyle = TextStyle(color = DalvovexColor.colors.tx5, textAlign = TextAlign.Start),
                cursorBrush = SolidColor(DalvovexColor.colors.tx1),
                decorationBox = { inner ->
                    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
                        // Reuses the same hint string as the first code field.
                        if (newVerifyCode.isEmpty()) Text(stringResource(R.string.hardcoded_cn_2325), color = DalvovexColor.colors.tx8.copy(alpha = 0.4f), style = DalvovexTypography.cn14R)
                        inner()
                    }
                },
            )
            Spacer(Modifier.width(12.dp))
            val newVerifySendSource = remember { MutableInteractionSource() }
            Box(
                modifier = Modifier.width(120.dp).height(50.dp).clip(RoundedCornerShape(12.dp))
                    .background(DalvovexColor.colors.tx1)
                    .clickable(interactionSource = newVerifySendSource, indication = null, onClick = {}),
                contentAlignment = Alignment.Center,
            ) {
                Text(stringResource(R.string.hardcoded_cn_2326), color = DalvovexColor.colors.bg1, style = DalvovexTypography.cn14R)
            }
        }

        // A larger 40dp gap separates the confirm button from the last input.
        Spacer(Modifier.height(40.dp))

        val confirmSource = remember { MutableInteractionSource() }
        // The confirm click calls onConfirm directly and does not read any of the three values;
        // the route binds it to onSuccess.
        Box(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp).height(50.dp)
                .clip(RoundedCornerShape(14.dp)).background(DalvovexColor.colors.tx1)
                .clickable(interactionSource = confirmSource, indication = null, onClick = onConfirm),
            contentAlignment = Alignment.Center,
        ) {
            Text(stringResource(R.string.hardcoded_cn_2305), color = DalvovexColor.colors.bg1, style = DalvovexTypography.cn16S)
        }

        Spacer(Modifier.height(32.dp))
    }
}

/**
 * Section label drawn with the same 24dp horizontal inset as the fields, so label and input edges
 * line up.
 */
@Composable
private fun FormField(label: String) {
    Text(label, modifier = Modifier.padding(horizontal = 24.dp), color = DalvovexColor.colors.tx5, style = DalvovexTypography.cn16S)
}
