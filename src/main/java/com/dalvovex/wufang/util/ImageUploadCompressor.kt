/*
 * Builds a multipart upload part from an image Uri on the IO dispatcher: the image is decoded,
 * downscaled while decoding, flattened onto white if it has alpha, and compressed to JPEG. It is
 * then wrapped under the form field "file". Any exception along the way is caught by runCatching,
 * and the function returns null.
 */
package com.dalvovex.wufang.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ImageDecoder
import android.net.Uri
import android.provider.OpenableColumns
import java.io.ByteArrayOutputStream
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Cap on the longer side; e.g. 4000x3000 scales by 0.48 to 1920x1440.
 */
private const val MAX_UPLOAD_IMAGE_DIMENSION = 1920
private const val UPLOAD_JPEG_QUALITY = 80

suspend fun createCompressedImageUploadPart(
    context: Context,
    uri: Uri,
    fileNamePrefix: String = "image"
): MultipartBody.Part? {
    return withContext(Dispatchers.IO) {
        runCatching {
            val source = ImageDecoder.createSource(context.contentResolver, uri)
            // The lambda runs after the header is read and before pixels are decoded, so the
            // target size set here avoids decoding the full-size image.
            val compressedBitmap = ImageDecoder.decodeBitmap(source) { decoder, info, _ ->
                // Decode into a software bitmap with the low-RAM memory policy.
                decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
                decoder.memorySizePolicy = ImageDecoder.MEMORY_POLICY_LOW_RAM

                val width = info.size.width
                val height = info.size.height
                val longestEdge = maxOf(width, height)
                if (longestEdge > MAX_UPLOAD_IMAGE_DIMENSION) {
                    // coerceAtLeast(1) stops thin images rounding to zero; e.g. 10000x2 gives a
                    // height of 0.384, which becomes 1.
                    val scale = MAX_UPLOAD_IMAGE_DIMENSION.toDouble() / longestEdge.toDouble()
                    decoder.setTargetSize(
                        (width * scale).roundToInt().coerceAtLeast(1),
                        (height * scale).roundToInt().coerceAtLeast(1)
                    )
                }
            }.withWhiteBackgroundIfNeeded()

            // If compress returns false, check throws and runCatching turns the failure into null;
            // finally still recycles the bitmap.
            val compressedBytes = try {
                ByteArrayOutputStream().use { output ->
                    check(
                        compressedBitmap.compress(
                            Bitmap.CompressFormat.JPEG,
                            UPLOAD_JPEG_QUALITY,
                            output
                        )
                    )
                    output.toByteArray()
                }
            } finally {
                compressedBitmap.recycle()
            }

            // "photo.png" becomes "photo.jpg"; a missing name, or one like ".hidden" that is blank
            // before the dot, gets the prefix plus the current time in milliseconds.
            val fileName = context.displayName(uri)
                ?.substringBeforeLast('.')
                ?.takeIf { it.isNotBlank() }
                ?: "${fileNamePrefix}_${System.currentTimeMillis()}"
            val requestBody = compressedBytes.toRequestBody("image/jpeg".toMediaType())
            MultipartBody.Part.createFormData("file", "$fileName.jpg", requestBody)
        }.getOrNull()
    }
}

/**
 * Opaque bitmaps pass through unchanged; otherwise the source is drawn over white and recycled, so
 * callers must use only the returned bitmap.
 */
private fun Bitmap.withWhiteBackgroundIfNeeded(): Bitmap {
    if (!hasAlpha()) return this
    val flatBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    Canvas(flatBitmap).apply {
        drawColor(android.graphics.Color.WHITE)
        drawBitmap(this@withWhiteBackgroundIfNeeded, 0f, 0f, null)
    }
    recycle()
    return flatBitmap
}

/**
 * Returns null for a null or empty cursor, a missing column, or a blank name; use closes the
 * cursor.
 */
private fun Context.displayName(uri: Uri): String? {
    return contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
        ?.use { cursor ->
            if (cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (columnIndex >= 0) cursor.getString(columnIndex) else null
            } else {
                null
            }
        }
        ?.takeIf { it.isNotBlank() }
}
