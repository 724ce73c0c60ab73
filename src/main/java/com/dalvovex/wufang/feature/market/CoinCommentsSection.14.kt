package com.dalvovex.wufang.feature.market
