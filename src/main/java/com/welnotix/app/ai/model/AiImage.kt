/*
 * Holds one image as its MIME type and base64-encoded data.
 */
package com.welnotix.app.ai.model

data class AiImage(val mimeType: String, val base64: String)
