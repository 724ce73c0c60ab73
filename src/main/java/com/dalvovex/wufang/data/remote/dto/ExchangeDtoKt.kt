package com.dalvovex.wufang.data.remote.dto
