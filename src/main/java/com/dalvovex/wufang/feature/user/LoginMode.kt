package com.dalvovex.wufang.feature.user

// ── Login Screen ─────────────────────────────────────────────────────────────

enum class LoginMode { Email, Phone, SmsCode }
