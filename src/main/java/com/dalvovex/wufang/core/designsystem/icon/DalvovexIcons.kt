/*
 * Collects the ImageVectors the UI draws into nested objects, one per screen or feature. Call
 * sites write a path such as DalvovexIcons.Setting.language instead of naming a Material icon
 * directly. Each val is assigned once, when its object is first used. Several Material icons back
 * entries in more than one group, so changing one entry does not change the others that share its
 * icon.
 */
package com.dalvovex.wufang.core.designsystem.icon

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material.icons.automirrored.filled.MenuBook
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.automirrored.filled.TrendingUp
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material.icons.filled.AccountBalance
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.AttachMoney
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.Brightness2
import androidx.compose.material.icons.filled.Campaign
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ContactSupport
import androidx.compose.material.icons.filled.CurrencyExchange
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.DocumentScanner
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Feedback
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.Forum
import androidx.compose.material.icons.filled.Gavel
import androidx.compose.material.icons.filled.Group
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Login
import androidx.compose.material.icons.filled.MarkEmailUnread
import androidx.compose.material.icons.filled.NewReleases
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.NotificationsActive
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.material.icons.filled.PriorityHigh
import androidx.compose.material.icons.filled.PrivacyTip
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Rocket
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.Security
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Sms
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material.icons.filled.Subscriptions
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material.icons.filled.SystemUpdate
import androidx.compose.material.icons.filled.ToggleOn
import androidx.compose.material.icons.filled.Update
import androidx.compose.material.icons.filled.VerifiedUser
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.icons.filled.Waves
import androidx.compose.material.icons.filled.Whatshot
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The app's icon set, grouped by where the icons appear. Each entry is a Material icon.
 */
object DalvovexIcons {
    /**
     * Icons used across screens. checkStandard, the circled check, is the mark
     * DalvoVexSingleSelectBottomSheet draws beside the selected option, and check is a separate,
     * plain mark.
     */
    object Base {
        /**
         * arrowBack and helpOutline come from the AutoMirrored set and flip in right-to-left
         * layouts. The other Base entries keep one orientation.
         */
        val arrowBack: ImageVector = Icons.AutoMirrored.Filled.ArrowBack
        val check: ImageVector = Icons.Filled.Check
        val checkStandard: ImageVector = Icons.Filled.CheckCircle
        val chevronDown: ImageVector = Icons.Filled.KeyboardArrowDown
        val chevronRight: ImageVector = Icons.Filled.ChevronRight
        val filter: ImageVector = Icons.Filled.FilterList
        val helpOutline: ImageVector = Icons.AutoMirrored.Filled.HelpOutline
        val share: ImageVector = Icons.Filled.Share
        val warning: ImageVector = Icons.Filled.Warning
    }

    /**
     * None of the seven Material icons in this group is used by any other entry in this object.
     */
    object Auth {
        val loginEmail: ImageVector = Icons.Filled.Email
        val loginPassword: ImageVector = Icons.Filled.Lock
        val verificationCode: ImageVector = Icons.Filled.Sms
        val spamMail: ImageVector = Icons.Filled.MarkEmailUnread
        val infoExclamation: ImageVector = Icons.Filled.PriorityHigh
        val refreshRetry: ImageVector = Icons.Filled.Refresh
        val whitelist: ImageVector = Icons.Filled.VerifiedUser
    }

    /**
     * These four Material icons also appear nowhere else in this object.
     */
    object UserInfo {
        val avatarCamera: ImageVector = Icons.Filled.PhotoCamera
        val avatarGallery: ImageVector = Icons.Filled.PhotoLibrary
        val avatarSystem: ImageVector = Icons.Filled.AccountCircle
        val discord: ImageVector = Icons.Filled.Forum
    }

    /**
     * Every entry here holds a generic Material icon rather than a logo. telegram is AutoMirrored,
     * so it flips in right-to-left layouts.
     */
    object SocialLogo {
        val google: ImageVector = Icons.Filled.Public
        val apple: ImageVector = Icons.Filled.Person
        /**
         * Icons.Filled.Close, the same icon DalvoVexSingleSelectBottomSheet draws as its close
         * button.
         */
        val x: ImageVector = Icons.Filled.Close
        val telegram: ImageVector = Icons.AutoMirrored.Filled.Send
    }

    /**
     * Some entries share icons with other groups. marketHabit shares TrendingUp with
     * Message.priceChange, notification shares Notifications with Message.systemMessage, and
     * currency shares AttachMoney with FundingTab.recentFunding.
     */
    object Setting {
        val skin: ImageVector = Icons.Filled.Palette
        val language: ImageVector = Icons.Filled.Language
        val currency: ImageVector = Icons.Filled.AttachMoney
        /**
         * readSettings comes from the AutoMirrored set, so the book icon flips in right-to-left
         * layouts.
         */
        val readSettings: ImageVector = Icons.AutoMirrored.Filled.MenuBook
        val marketHabit: ImageVector = Icons.AutoMirrored.Filled.TrendingUp
        val notification: ImageVector = Icons.Filled.Notifications
        val timezone: ImageVector = Icons.Filled.Schedule
        val feedback: ImageVector = Icons.Filled.Feedback
        val contact: ImageVector = Icons.Filled.ContactSupport
        val aboutUs: ImageVector = Icons.Filled.Info
        val userAgreement: ImageVector = Icons.Filled.Gavel
        val privacyPolicy: ImageVector = Icons.Filled.PrivacyTip
        val versionCheck: ImageVector = Icons.Filled.Update
    }

    /**
     * fundingDynamics holds the same AccountBalance icon as PredictionMarket.totalTvl, and
     * authorDynamic holds the same Person icon as one SocialLogo entry.
     */
    object Message {
        val priceChange: ImageVector = Icons.AutoMirrored.Filled.TrendingUp
        val whaleTracking: ImageVector = Icons.Filled.Waves
        val authorDynamic: ImageVector = Icons.Filled.Person
        val topicPush: ImageVector = Icons.Filled.Campaign
        val fundingDynamics: ImageVector = Icons.Filled.AccountBalance
        val loginReminder: ImageVector = Icons.Filled.Login
        val versionUpdate: ImageVector = Icons.Filled.SystemUpdate
        val systemMessage: ImageVector = Icons.Filled.Notifications
    }

    /**
     * Entry names in this group start with a capital letter, so references read
     * DalvovexIcons.Push.Lightning and not lightning.
     */
    object Push {
        val Lightning: ImageVector = Icons.Filled.Bolt
        val Report: ImageVector = Icons.Filled.Description
        val NotificationBell: ImageVector = Icons.Filled.NotificationsActive
        val SubscriptionList: ImageVector = Icons.Filled.Subscriptions
        /**
         * Same Security icon as Tools.authDetect.
         */
        val ShieldCheck: ImageVector = Icons.Filled.Security
        val Moon: ImageVector = Icons.Filled.Brightness2
        val Clock: ImageVector = Icons.Filled.AccessTime
        val PushSwitch: ImageVector = Icons.Filled.ToggleOn
    }

    /**
     * priceAlert holds the same NotificationsActive icon as Push.NotificationBell. exchangeRate
     * and exchangeSwap hold two different icons, CurrencyExchange and SwapHoriz.
     */
    object Tools {
        val addressMonitor: ImageVector = Icons.Filled.Storefront
        val authDetect: ImageVector = Icons.Filled.Security
        val contractScan: ImageVector = Icons.Filled.DocumentScanner
        val exchangeRate: ImageVector = Icons.Filled.CurrencyExchange
        val exchangeSwap: ImageVector = Icons.Filled.SwapHoriz
        val priceAlert: ImageVector = Icons.Filled.NotificationsActive
    }

    /**
     * Four entries. Only totalTvl's AccountBalance is used elsewhere in this object, by
     * Message.fundingDynamics.
     */
    object PredictionMarket {
        val volume24h: ImageVector = Icons.Filled.BarChart
        val totalTvl: ImageVector = Icons.Filled.AccountBalance
        val monthMau: ImageVector = Icons.Filled.Group
        val activeMarket: ImageVector = Icons.Filled.Whatshot
    }

    /**
     * recentFunding repeats the AttachMoney icon of Setting.currency. NewReleases and Rocket are
     * used only here.
     */
    object FundingTab {
        val recentFunding: ImageVector = Icons.Filled.AttachMoney
        val newListed: ImageVector = Icons.Filled.NewReleases
        val mainnetLaunch: ImageVector = Icons.Filled.Rocket
    }
}
