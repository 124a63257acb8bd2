/*
 * Draws the point transfer dialog purely from the state its caller passes in, and sends every user
 * action out through a callback; only the typed phone and point texts live here. What the dialog
 * shows depends on which inputs are set. A transfer result replaces the form, a spinner shows
 * while loading, and otherwise the country row, phone field and verify button appear. The amount
 * field appears only after the phone check succeeds. onPhoneEdited is called on every change to
 * the phone text.
 */
package com.torlanix.memberzone.v2.loyaltypoint

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.torlanix.R
import com.torlanix.base.utils.LoyaltyPointFormatter
import com.torlanix.data.model.login.CountryProfile
import java.math.BigDecimal

/**
 * The point transfer sheet: choose the recipient's country, verify the phone number, enter the
 * points and submit; then the result, with a way to the point records.
 */
@Composable
internal fun LoyaltyPointTransferBottomSheet(
    point: BigDecimal,
    countries: List<CountryProfile>,
    selected: CountryProfile?,
    isPhoneChecking: Boolean,
    isCountryLoading: Boolean,
    phoneCheckResult: TransferPhoneCheckResult?,
    isTransferring: Boolean,
    transferResult: TransferPointResult?,
    onSelectCountry: (CountryProfile) -> Unit,
    onDismiss: () -> Unit,
    onPhoneVerify: (CountryProfile, String) -> Unit,
    onPhoneEdited: () -> Unit,
    onSubmit: (phone: String, points: String) -> Unit,
    onResult: (goToRecords: Boolean) -> Unit,
) {
    // remember keeps both texts across recompositions, and also while the spinner branch hides the
    // form. They start empty each time the dialog enters composition.
    var phone by remember { mutableStateOf("") }
    var points by remember { mutableStateOf("") }
    // Both result buttons report the choice first and then dismiss, so onResult always runs before
    // onDismiss.
    val finish = { goToRecords: Boolean ->
        onResult(goToRecords)
        onDismiss()
    }
    Dialog(onDismissRequest = onDismiss) {
        Surface(color = Color.White) {
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                Text(stringResource(R.string.member_loyalty_point_transfer_point), fontWeight = FontWeight.Bold)
                Text(stringResource(R.string.points, LoyaltyPointFormatter.format(point)))
                // The branch order sets priority. A result outranks the loading flags, so a
                // finished transfer is shown even while isTransferring is still true.
                when {
                    transferResult is TransferPointResult.Success -> {
                        Text(stringResource(R.string.member_loyalty_point_transfer_done, transferResult.point, transferResult.balance))
                        TextButton(onClick = { finish(true) }) { Text(stringResource(R.string.member_loyalty_point_transfer_view_records)) }
                    }
                    transferResult is TransferPointResult.Fail -> {
                        // A server message takes precedence over the generic failure text, which
                        // is used only when the message is null.
                        Text(transferResult.message ?: stringResource(R.string.member_loyalty_point_transfer_failed))
                        TextButton(onClick = { finish(false) }) { Text(stringResource(R.string.member_loyalty_point_close)) }
                    }
                    // While countries load or a transfer runs, the spinner replaces the form. The
                    // typed texts are kept in the remembered state above.
                    isCountryLoading || isTransferring -> CircularProgressIndicator()
                    else -> {
                        Row {
                            // Tapping a country only reports it upward. The bold marker follows
                            // the selected value passed back in, not the tap.
                            countries.forEach { country ->
                                Text(
                                    "+${country.countryPhoneCode} ${country.countryName}",
                                    Modifier.padding(8.dp).clickable { onSelectCountry(country) },
                                    fontWeight = if (country == selected) FontWeight.Bold else FontWeight.Normal,
                                )
                            }
                        }
                        OutlinedTextField(
                            value = phone,
                            onValueChange = {
                                phone = it
                                onPhoneEdited()
                            },
                            label = { Text(stringResource(R.string.member_loyalty_point_transfer_phone)) },
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                        )
                        // Verify needs a chosen country and no check in progress. If no country is
                        // selected, the click does nothing.
                        TextButton(onClick = { selected?.let { onPhoneVerify(it, phone) } }, enabled = selected != null && !isPhoneChecking) {
                            Text(stringResource(R.string.member_loyalty_point_transfer_verify))
                        }
                        // This when covers the sealed result and its null case: Fail shows a
                        // message, Success shows the amount step, and null shows nothing more.
                        when (phoneCheckResult) {
                            is TransferPhoneCheckResult.Fail -> Text(phoneCheckResult.message ?: stringResource(R.string.member_loyalty_point_transfer_failed))
                            TransferPhoneCheckResult.Success -> {
                                OutlinedTextField(
                                    value = points,
                                    onValueChange = { points = it.filter(Char::isDigit) },
                                    label = { Text(stringResource(R.string.member_loyalty_point_transfer_amount)) },
                                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                                )
                                // Submit is enabled once at least one digit is present. The phone
                                // and the amount both go out as the strings typed.
                                TextButton(onClick = { onSubmit(phone, points) }, enabled = points.isNotEmpty()) {
                                    Text(stringResource(R.string.member_loyalty_point_transfer_submit))
                                }
                            }
                            null -> {}
                        }
                    }
                }
            }
        }
    }
}
