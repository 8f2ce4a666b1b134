package com.prirero.android.exception

/** An image (the Uri in the message) that could not be decoded to a bitmap. */
class BitmapDecoderException(message: String) : Exception(message)
