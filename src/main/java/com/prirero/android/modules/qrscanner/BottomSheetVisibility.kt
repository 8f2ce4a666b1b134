package com.prirero.android.modules.qrscanner

/** The scanner's result sheet. */
enum class BottomSheetVisibility { HIDDEN, COLLAPSED, EXPANDED }
