/*
 * Turns a JSON string from the page into a BridgeMessage, or returns null when it cannot. The
 * top-level "type" picks the variant, and the payload object's fields are all read as strings into
 * one map. Known types take their required or optional fields from that map. Any other non-blank
 * type becomes a CustomMessage, and any exception yields null.
 */
package com.dalvovex.wufang.feature.web.bridge

import org.json.JSONObject

object BridgeMessageParser {

    fun parse(json: String): BridgeMessage? {
        return try {
            val obj = JSONObject(json)
            // A missing type becomes an empty string, which falls through to the else branch and
            // produces null.
            val type = obj.optString("type", "")
            val payloadObj = obj.optJSONObject("payload")
            // Params is null when the payload is absent or not a JSON object, so optional fields
            // default to empty strings.
            val params = payloadObj?.let { jo ->
                jo.keys().asSequence().associate { it to jo.optString(it, "") }
            }

            when (type) {
                "share_content" -> BridgeMessage.ShareContent(
                    title = params?.get("title") ?: "",
                    url = params?.get("url") ?: "",
                    description = params?.get("description")
                )
                "update_title" -> BridgeMessage.UpdateTitle(
                    title = params?.get("title") ?: ""
                )
                "update_native_data" -> {
                    // Both key and value are required; a missing one makes the whole parse return
                    // null.
                    val key = params?.get("key") ?: return null
                    val value = params["value"] ?: return null
                    BridgeMessage.UpdateNativeData(key, value)
                }
                "show_toast" -> BridgeMessage.ShowToast(
                    message = params?.get("message") ?: ""
                )
                "open_bottom_sheet" -> {
                    val sheetType = params?.get("sheet_type") ?: return null
                    // Example: the payload {"sheet_type":"a","x":"1"} gives sheetType "a" and
                    // payload {x=1}. With only sheet_type present, the remaining map is empty and
                    // becomes null.
                    BridgeMessage.OpenBottomSheet(
                        sheetType = sheetType,
                        payload = params.filterKeys { it != "sheet_type" }
                            .ifEmpty { null }
                    )
                }
                "navigate_to" -> {
                    val route = params?.get("route") ?: return null
                    BridgeMessage.NavigateTo(
                        route = route,
                        params = params.filterKeys { it != "route" }.ifEmpty { null }
                    )
                }
                else -> {
                    // Blank types such as " " are rejected rather than sent as a custom action.
                    if (type.isNotBlank()) {
                        BridgeMessage.CustomMessage(
                            action = type,
                            payload = params
                        )
                    } else null
                }
            }
        } catch (e: Exception) {
            // Malformed JSON is swallowed here, so callers only ever see null.
            null
        }
    }
}
