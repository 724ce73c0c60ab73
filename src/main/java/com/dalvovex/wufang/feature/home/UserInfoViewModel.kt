/*
 * Declares a ViewModel with no state or behaviour of its own.
 */
package com.dalvovex.wufang.feature.home

import androidx.lifecycle.ViewModel

class UserInfoViewModel : ViewModel()
