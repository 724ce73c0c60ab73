package com.dalvovex.wufang.feature.home.information.subject
