// Stand-in for Sign in with Apple: Apple's web sign-in needs Apple's servers and a registered service id, which this
// build cannot reach. The activity is started the way ThirdPartyAuthHelper starts the real one and returns
// RESULT_CANCELED with no token, so the caller shows its "Apple 授权失败" message. It never returns a credential.
package com.dalvovex.wufang.feature.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

class AppleSignInActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, AppleSignInActivity::class.java)
    }
}
