package com.dalberen.course.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.dalberen.course.network.SchoolAdaptationManager
import com.dalberen.course.network.SchoolAdaptationRequest
import com.dalberen.course.ui.system.GlassLoadingIndicator
import com.dalberen.course.ui.system.GlassTextField
import com.dalberen.course.ui.system.GlassToaster
import com.dalberen.course.ui.system.InsetGroupedRow
import com.dalberen.course.ui.system.InsetGroupedSection
import com.dalberen.course.ui.system.LiquidButton
import com.dalberen.course.ui.system.LiquidButtonStyle
import com.dalberen.course.ui.system.SystemFormPage
import com.dalberen.course.ui.system.SystemIconButton
import kotlinx.coroutines.launch

/**
 * The form that asks for the app to support another school, above the list of schools already
 * supported. A sent request opens its history.
 */
@Composable
fun SchoolAdaptationScreen(onBack: () -> Unit, onOpenHistory: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val isCatalogLoading = remember { mutableStateOf(true) }
    val catalogError = remember { mutableStateOf<String?>(null) }
    val adaptedSchools = remember { mutableStateOf<List<String>>(emptyList()) }
    LaunchedEffect(Unit) { runCatalogLoad(isCatalogLoading, catalogError, adaptedSchools) }

    var schoolName by remember { mutableStateOf("") }
    var academicSystemUrl by remember { mutableStateOf("") }
    var ssoUrl by remember { mutableStateOf("") }
    var testUsername by remember { mutableStateOf("") }
    var temporaryPassword by remember { mutableStateOf("") }
    var contact by remember { mutableStateOf("") }
    var notes by remember { mutableStateOf("") }
    var showErrors by remember { mutableStateOf(false) }
    var sending by remember { mutableStateOf(false) }

    SystemFormPage(
        title = "学校适配申请",
        onBack = onBack,
        bottomLeading = {
            LiquidButton(onClick = onOpenHistory, modifier = Modifier.fillMaxWidth(), style = LiquidButtonStyle.Surface) { Text("申请记录") }
        },
        bottomTrailing = {
            LiquidButton(
                onClick = {
                    showErrors = true
                    if (schoolName.isBlank() || academicSystemUrl.isBlank() || contact.isBlank() || sending) return@LiquidButton
                    sending = true
                    scope.launch {
                        try {
                            SchoolAdaptationManager.submit(
                                context,
                                SchoolAdaptationRequest(
                                    schoolName = schoolName.trim(),
                                    academicSystemUrl = academicSystemUrl.trim(),
                                    ssoUrl = ssoUrl.trim(),
                                    testUsername = testUsername.trim(),
                                    temporaryPassword = temporaryPassword,
                                    contact = contact.trim(),
                                    notes = notes.trim()
                                )
                            )
                            GlassToaster.show("申请已提交")
                            onOpenHistory()
                        } catch (e: Exception) {
                            GlassToaster.show("提交失败：${e.message}")
                        } finally {
                            sending = false
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = !sending,
                style = LiquidButtonStyle.SolidTinted
            ) { Text(if (sending) "提交中…" else "提交申请") }
        }
    ) {
        Text(
            "填写学校的教务系统信息，适配完成后即可在应用中选择该学校。测试账号与临时密码仅用于适配调试，请在适配完成后修改密码。",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        FormField("学校名称", schoolName, { schoolName = it }, isError = showErrors && schoolName.isBlank())
        FormField("教务系统地址", academicSystemUrl, { academicSystemUrl = it }, isError = showErrors && academicSystemUrl.isBlank(), keyboardType = KeyboardType.Uri)
        FormField("统一认证地址（可选）", ssoUrl, { ssoUrl = it }, keyboardType = KeyboardType.Uri)
        FormField("测试账号（可选）", testUsername, { testUsername = it })
        FormField("临时密码（可选）", temporaryPassword, { temporaryPassword = it }, password = true)
        FormField("联系方式", contact, { contact = it }, isError = showErrors && contact.isBlank())
        FormField("备注（可选）", notes, { notes = it }, singleLine = false)
        InsetGroupedSection(header = "已适配的学校", footer = catalogError.value) {
            when {
                isCatalogLoading.value -> InsetGroupedRow(title = "加载中…", trailing = { GlassLoadingIndicator(size = 18.dp) }, showDivider = false)
                adaptedSchools.value.isEmpty() -> InsetGroupedRow(
                    title = "暂无数据",
                    trailing = { SystemIconButton(Icons.Filled.Refresh, "重新加载", { scope.launch { runCatalogReload(isCatalogLoading, catalogError, adaptedSchools) } }) },
                    showDivider = false
                )
                else -> adaptedSchools.value.forEachIndexed { i, name ->
                    InsetGroupedRow(title = name, showDivider = i < adaptedSchools.value.lastIndex)
                }
            }
        }
    }
}

@Composable
private fun FormField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    isError: Boolean = false,
    singleLine: Boolean = true,
    password: Boolean = false,
    keyboardType: KeyboardType = KeyboardType.Text
) {
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(label, Modifier.padding(start = 4.dp), style = MaterialTheme.typography.labelLarge)
        GlassTextField(
            value = value,
            onValueChange = onValueChange,
            placeholder = label,
            singleLine = singleLine,
            keyboardOptions = KeyboardOptions(keyboardType = if (password) KeyboardType.Password else keyboardType),
            visualTransformation = if (password) PasswordVisualTransformation() else androidx.compose.ui.text.input.VisualTransformation.None,
            minHeight = if (singleLine) 48.dp else 96.dp,
            isError = isError
        )
    }
}

/** Loads the catalogue of supported schools into the given states. */
internal suspend fun loadCatalog(
    isCatalogLoading: MutableState<Boolean>,
    catalogError: MutableState<String?>,
    adaptedSchools: MutableState<List<String>>
) {
    isCatalogLoading.value = true
    catalogError.value = null
    try {
        adaptedSchools.value = SchoolAdaptationManager.loadCatalog()
    } catch (e: Exception) {
        catalogError.value = "加载失败：${e.message}"
    } finally {
        isCatalogLoading.value = false
    }
}
