/*
 * Declares the dependency-injection component tree Hilt uses for this app, as Dagger components
 * nested inside one holder class. SingletonC is the root. ActivityRetainedC and ServiceC sit under
 * it, ActivityC and ViewModelC sit under ActivityRetainedC, FragmentC and ViewC sit under
 * ActivityC, and ViewWithFragmentC sits under FragmentC. A parent learns of each child through a
 * small builder module: its subcomponents attribute names the child, and its @Binds method exposes
 * the child's Builder as the matching Hilt builder type. Each ViewModel owner adds two modules, a
 * KeyModule installed in ActivityRetainedC and a BindsModule installed in ViewModelC.
 */
package com.dalvovex.wufang;

import com.dalvovex.wufang.core.push.data.PushModule;
import com.dalvovex.wufang.data.repository.VersionServiceImpl_HiltModules;
import com.dalvovex.wufang.di.DataStoreModule;
import com.dalvovex.wufang.di.DatabaseModule;
import com.dalvovex.wufang.di.DispatchersModule;
import com.dalvovex.wufang.di.LoggingModule;
import com.dalvovex.wufang.di.NetworkBindingsModule;
import com.dalvovex.wufang.di.NetworkModule;
import com.dalvovex.wufang.di.RepositoryModule;
import com.dalvovex.wufang.feature.author.AuthorColumnDetailViewModel_HiltModules;
import com.dalvovex.wufang.feature.author.KOLDetailViewModel_HiltModules;
import com.dalvovex.wufang.feature.author.ReportArticleDetailViewModel_HiltModules;
import com.dalvovex.wufang.feature.author.ReportColumnDetailViewModel_HiltModules;
import com.dalvovex.wufang.feature.author.TagDetailViewModel_HiltModules;
import com.dalvovex.wufang.feature.chance.ActivitiesViewModel_HiltModules;
import com.dalvovex.wufang.feature.chance.AuthorizationCheckViewModel_HiltModules;
import com.dalvovex.wufang.feature.chance.ChanceViewModel_HiltModules;
import com.dalvovex.wufang.feature.chance.ContractScanViewModel_HiltModules;
import com.dalvovex.wufang.feature.chance.DiscoverViewModel_HiltModules;
import com.dalvovex.wufang.feature.chance.ExchangeRateViewModel_HiltModules;
import com.dalvovex.wufang.feature.chance.FundingViewModel_HiltModules;
import com.dalvovex.wufang.feature.chance.LaunchPoolViewModel_HiltModules;
import com.dalvovex.wufang.feature.chance.LostParadiseViewModel_HiltModules;
import com.dalvovex.wufang.feature.chance.PredictionMarketViewModel_HiltModules;
import com.dalvovex.wufang.feature.chance.PriceAlertViewModel_HiltModules;
import com.dalvovex.wufang.feature.chance.SearchConditionViewModel_HiltModules;
import com.dalvovex.wufang.feature.chance.ToolsViewModel_HiltModules;
import com.dalvovex.wufang.feature.chance.WalletTrackingViewModel_HiltModules;
import com.dalvovex.wufang.feature.chance.addressmonitor.AddressMonitorViewModel_HiltModules;
import com.dalvovex.wufang.feature.chance.authscan.AuthScanViewModel_HiltModules;
import com.dalvovex.wufang.feature.chance.calendar.CalendarViewModel_HiltModules;
import com.dalvovex.wufang.feature.chance.exchange.ExchangeRateDetailViewModel_HiltModules;
import com.dalvovex.wufang.feature.chance.projectunlock.ProjectUnlockViewModel_HiltModules;
import com.dalvovex.wufang.feature.chance.tgeunlock.TgeUnlockDetailViewModel_HiltModules;
import com.dalvovex.wufang.feature.chance.tokenunlock.TokenUnlockViewModel_HiltModules;
import com.dalvovex.wufang.feature.dashboard.DashboardViewModel_HiltModules;
import com.dalvovex.wufang.feature.dashboard.detail.AiAnalysisViewModel_HiltModules;
import com.dalvovex.wufang.feature.dashboard.detail.AltcoinSeasonViewModel_HiltModules;
import com.dalvovex.wufang.feature.dashboard.detail.BubbleIndexViewModel_HiltModules;
import com.dalvovex.wufang.feature.dashboard.detail.ContractDataDetailViewModel_HiltModules;
import com.dalvovex.wufang.feature.dashboard.detail.DashboardDetailShareViewModel_HiltModules;
import com.dalvovex.wufang.feature.dashboard.detail.FearGreedViewModel_HiltModules;
import com.dalvovex.wufang.feature.dashboard.detail.FundingRateHistoryViewModel_HiltModules;
import com.dalvovex.wufang.feature.dashboard.detail.GrayscaleHoldingsViewModel_HiltModules;
import com.dalvovex.wufang.feature.dashboard.detail.GrayscalePremiumViewModel_HiltModules;
import com.dalvovex.wufang.feature.dashboard.detail.MayerMultipleViewModel_HiltModules;
import com.dalvovex.wufang.feature.dashboard.detail.OIHistoryViewModel_HiltModules;
import com.dalvovex.wufang.feature.dashboard.detail.OptionsOIAmountViewModel_HiltModules;
import com.dalvovex.wufang.feature.dashboard.detail.OptionsOIDetailViewModel_HiltModules;
import com.dalvovex.wufang.feature.dashboard.detail.OptionsVolumeDetailViewModel_HiltModules;
import com.dalvovex.wufang.feature.dashboard.detail.RainbowChartViewModel_HiltModules;
import com.dalvovex.wufang.feature.dashboard.detail.RelatedBoardViewModel_HiltModules;
import com.dalvovex.wufang.feature.dashboard.detail.Volume24hViewModel_HiltModules;
import com.dalvovex.wufang.feature.dashboard.detail.VolumeHistoryViewModel_HiltModules;
import com.dalvovex.wufang.feature.detail.DetailViewModel_HiltModules;
import com.dalvovex.wufang.feature.guide.GuideViewModel_HiltModules;
import com.dalvovex.wufang.feature.home.ListViewModel_HiltModules;
import com.dalvovex.wufang.feature.home.information.InfViewModel_HiltModules;
import com.dalvovex.wufang.feature.home.information.NewsAiChatViewModel_HiltModules;
import com.dalvovex.wufang.feature.home.information.emotion.EmotionViewModel_HiltModules;
import com.dalvovex.wufang.feature.home.information.flash.FlashViewModel_HiltModules;
import com.dalvovex.wufang.feature.home.information.report.ReportViewModel_HiltModules;
import com.dalvovex.wufang.feature.home.information.subject.SubjectViewModel_HiltModules;
import com.dalvovex.wufang.feature.home.information.topic.TopicViewModel_HiltModules;
import com.dalvovex.wufang.feature.market.CoinDetailViewModel_HiltModules;
import com.dalvovex.wufang.feature.market.CoinPriceFullscreenViewModel_HiltModules;
import com.dalvovex.wufang.feature.market.ExchangeDetailViewModel_HiltModules;
import com.dalvovex.wufang.feature.market.ExchangeNewsViewModel_HiltModules;
import com.dalvovex.wufang.feature.market.ExchangeViewModel_HiltModules;
import com.dalvovex.wufang.feature.market.HotViewModel_HiltModules;
import com.dalvovex.wufang.feature.market.MarketOverviewViewModel_HiltModules;
import com.dalvovex.wufang.feature.market.WalletDetailViewModel_HiltModules;
import com.dalvovex.wufang.feature.market.WalletNewsViewModel_HiltModules;
import com.dalvovex.wufang.feature.market.WalletViewModel_HiltModules;
import com.dalvovex.wufang.feature.market.WatchlistViewModel_HiltModules;
import com.dalvovex.wufang.feature.market.WhaleDetailViewModel_HiltModules;
import com.dalvovex.wufang.feature.market.WhaleViewModel_HiltModules;
import com.dalvovex.wufang.feature.market.ecochain.ChainDetailViewModel_HiltModules;
import com.dalvovex.wufang.feature.market.ecochain.EcoChainViewModel_HiltModules;
import com.dalvovex.wufang.feature.market.rating.RatingDetailViewModel_HiltModules;
import com.dalvovex.wufang.feature.market.rating.RatingViewModel_HiltModules;
import com.dalvovex.wufang.feature.market.sector.SectorDetailViewModel_HiltModules;
import com.dalvovex.wufang.feature.market.sector.SectorViewModel_HiltModules;
import com.dalvovex.wufang.feature.search.SearchViewModel_HiltModules;
import com.dalvovex.wufang.feature.user.AIPreferenceViewModel_HiltModules;
import com.dalvovex.wufang.feature.user.AccountSecurityViewModel_HiltModules;
import com.dalvovex.wufang.feature.user.CancelAccountViewModel_HiltModules;
import com.dalvovex.wufang.feature.user.CurrencyViewModel_HiltModules;
import com.dalvovex.wufang.feature.user.FavoriteListViewModel_HiltModules;
import com.dalvovex.wufang.feature.user.FavoriteViewModel_HiltModules;
import com.dalvovex.wufang.feature.user.FollowListViewModel_HiltModules;
import com.dalvovex.wufang.feature.user.FollowViewModel_HiltModules;
import com.dalvovex.wufang.feature.user.LoginViewModel_HiltModules;
import com.dalvovex.wufang.feature.user.MessageTabViewModel_HiltModules;
import com.dalvovex.wufang.feature.user.MessageViewModel_HiltModules;
import com.dalvovex.wufang.feature.user.NewSubscriptionViewModel_HiltModules;
import com.dalvovex.wufang.feature.user.RegisterViewModel_HiltModules;
import com.dalvovex.wufang.feature.user.SettingsViewModel_HiltModules;
import com.dalvovex.wufang.feature.user.SubscribeListViewModel_HiltModules;
import com.dalvovex.wufang.feature.user.SubscribeTargetSearchViewModel_HiltModules;
import com.dalvovex.wufang.feature.user.SubscriptionTabListViewModel_HiltModules;
import com.dalvovex.wufang.feature.user.UserCenterViewModel_HiltModules;
import com.dalvovex.wufang.feature.user.UserInfoViewModel_HiltModules;
import com.dalvovex.wufang.feature.user.push.NotificationSettingsViewModel_HiltModules;
import com.dalvovex.wufang.feature.user.push.UserPushBridgeModule;
import com.dalvovex.wufang.feature.wallet.MyWalletsViewModel_HiltModules;
import com.dalvovex.wufang.feature.wallet.bind.BindWalletViewModel_HiltModules;
import com.dalvovex.wufang.feature.web.base.GenericHybridWebViewModel_HiltModules;
import com.dalvovex.wufang.feature.web.example.ExampleHybridViewModel_HiltModules;
import com.dalvovex.wufang.feature.web.funding.FundingListWebModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import jakarta.inject.Singleton;

/**
 * Serves only as a namespace for the nested modules and components. Dagger reads the annotations
 * on the nested types, and other code names them as DalvoVexApplication_HiltComponents.SingletonC
 * and so on. Bindings flow down the tree. A component may depend on anything its ancestors bind,
 * but a parent cannot reach a child's bindings. Moving a module to a different component therefore
 * changes which branches can see it.
 */
public final class DalvoVexApplication_HiltComponents {
  /**
   * The private constructor stops anyone from creating the holder. It holds no state, and every
   * nested type is an interface or an abstract static class, so no instance is ever needed.
   */
  private DalvoVexApplication_HiltComponents() {
  }

  /**
   * Installed only in SingletonC. The subcomponents attribute makes ActivityRetainedC a child of
   * whichever component includes this module, so Dagger can create ActivityRetainedC.Builder
   * there. Dropping this module from SingletonC's list would cut the whole retained branch off
   * from the root: ActivityC, ViewModelC, FragmentC and both view components.
   */
  @dagger.Module(
      subcomponents = DalvoVexApplication_HiltComponents.ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder activityRetainedComponentBuilder(
        ActivityRetainedC.Builder componentBuilder);
  }

  /**
   * Installed in ActivityRetainedC, so each ActivityC is a child of one retained component. Hilt
   * keeps a retained component across configuration changes. ActivityRetainedScoped bindings are
   * therefore shared by every ActivityC built under the same retained instance, while
   * ActivityScoped ones are rebuilt with each new ActivityC.
   */
  @dagger.Module(
      subcomponents = DalvoVexApplication_HiltComponents.ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Exposes ActivityC.Builder as ActivityComponentBuilder. ActivityRetainedC implements
     * ActivityComponentBuilderEntryPoint, which is how ActivityComponentManager reaches this
     * binding when an activity is injected.
     */
    @Binds
    ActivityComponentBuilder activityComponentBuilder(ActivityC.Builder componentBuilder);
  }

  /**
   * Also installed in ActivityRetainedC, so ViewModelC sits beside ActivityC, not under it. A
   * ViewModel can therefore depend on singleton and retained bindings but on none scoped to an
   * activity, fragment or view. That lets it outlive any single ActivityC without holding a stale
   * activity object.
   */
  @dagger.Module(
      subcomponents = DalvoVexApplication_HiltComponents.ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * HiltViewModelFactory builds a ViewModelC through this ViewModelComponentBuilder when it
     * creates a ViewModel and passes in that ViewModel's SavedStateHandle. ViewModelScoped
     * bindings are thus shared only among the objects made for the same ViewModel.
     */
    @Binds
    ViewModelComponentBuilder viewModelComponentBuilder(ViewModelC.Builder componentBuilder);
  }

  /**
   * Installed in ActivityC, which makes ViewC the component for views whose context is an
   * activity. Views hosted in a fragment use ViewWithFragmentC instead, which comes from
   * FragmentC's own builder module.
   */
  @dagger.Module(
      subcomponents = DalvoVexApplication_HiltComponents.ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * ViewComponentManager gets this builder through ViewComponentBuilderEntryPoint, which
     * ActivityC implements.
     */
    @Binds
    ViewComponentBuilder viewComponentBuilder(ViewC.Builder componentBuilder);
  }

  /**
   * Installed in ActivityC, so each FragmentC is a child of its hosting activity's component.
   * Fragments can depend on activity-scoped bindings, and each fragment still keeps its own
   * FragmentScoped instances.
   */
  @dagger.Module(
      subcomponents = DalvoVexApplication_HiltComponents.FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * FragmentComponentManager reaches this binding through FragmentComponentBuilderEntryPoint,
     * which ActivityC implements.
     */
    @Binds
    FragmentComponentBuilder fragmentComponentBuilder(FragmentC.Builder componentBuilder);
  }

  /**
   * Installed in SingletonC next to the retained builder module. Because ServiceC hangs directly
   * off the root, outside the activity branch, a service sees singleton bindings only.
   */
  @dagger.Module(
      subcomponents = DalvoVexApplication_HiltComponents.ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * ServiceComponentManager fetches this builder through ServiceComponentBuilderEntryPoint,
     * which SingletonC implements.
     */
    @Binds
    ServiceComponentBuilder serviceComponentBuilder(ServiceC.Builder componentBuilder);
  }

  /**
   * Installed only in FragmentC, which makes ViewWithFragmentC a grandchild of ActivityC. Its
   * views can use fragment-, activity-, retained- and singleton-scoped bindings.
   */
  @dagger.Module(
      subcomponents = DalvoVexApplication_HiltComponents.ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * ViewComponentManager reaches this builder through
     * ViewWithFragmentComponentBuilderEntryPoint, which FragmentC implements.
     */
    @Binds
    ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder(
        ViewWithFragmentC.Builder componentBuilder);
  }

  /**
   * Root of the graph, with one instance per application process, injected into the application
   * through DalvoVexApplication_GeneratedInjector. It carries both the jakarta and the javax
   * Singleton annotation so that bindings scoped with either one attach here. Dropping one
   * annotation leaves bindings that use it without a matching component. Only ActivityRetainedC
   * and ServiceC hang directly under this component, through the two builder modules at the end of
   * the list. The app modules listed before them supply the shared graph to every descendant. If a
   * module is removed from this list, any dependency on its bindings fails Dagger's graph check.
   */
  @Component(
      modules = {
          ApplicationContextModule.class,
          DataStoreModule.class,
          DatabaseModule.class,
          DispatchersModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          LoggingModule.class,
          NetworkBindingsModule.class,
          NetworkModule.class,
          PushModule.class,
          RepositoryModule.class,
          UserPushBridgeModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  @javax.inject.Singleton
  public abstract static class SingletonC implements DalvoVexApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Component for Android services, with ServiceScoped as its cache scope, so a ServiceScoped
   * binding is created once per ServiceC. It lists no modules and implements no injector
   * interface. It therefore offers what ServiceComponent declares plus the bindings inherited from
   * SingletonC.
   */
  @Subcomponent
  @dagger.hilt.android.scopes.ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Besides the two child builder modules and Hilt's lifecycle and saved-state wrapper modules,
   * this list holds one KeyModule per ViewModel owner. Every owner here also appears with its
   * BindsModule in ViewModelC's list, so adding or removing a ViewModel means changing both lists
   * together. ContractScanViewModel and PriceAlertViewModel each exist in two packages. The
   * imported ones come from feature.chance and the others are written fully qualified, because one
   * simple name can be imported only once. The order of entries has no effect on the graph.
   */
  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          AIPreferenceViewModel_HiltModules.KeyModule.class,
          AccountSecurityViewModel_HiltModules.KeyModule.class,
          ActivitiesViewModel_HiltModules.KeyModule.class,
          AddressMonitorViewModel_HiltModules.KeyModule.class,
          AiAnalysisViewModel_HiltModules.KeyModule.class,
          AltcoinSeasonViewModel_HiltModules.KeyModule.class,
          AuthScanViewModel_HiltModules.KeyModule.class,
          AuthorColumnDetailViewModel_HiltModules.KeyModule.class,
          AuthorizationCheckViewModel_HiltModules.KeyModule.class,
          BindWalletViewModel_HiltModules.KeyModule.class,
          BubbleIndexViewModel_HiltModules.KeyModule.class,
          CalendarViewModel_HiltModules.KeyModule.class,
          CancelAccountViewModel_HiltModules.KeyModule.class,
          ChainDetailViewModel_HiltModules.KeyModule.class,
          ChanceViewModel_HiltModules.KeyModule.class,
          CoinDetailViewModel_HiltModules.KeyModule.class,
          CoinPriceFullscreenViewModel_HiltModules.KeyModule.class,
          ContractDataDetailViewModel_HiltModules.KeyModule.class,
          ContractScanViewModel_HiltModules.KeyModule.class,
          com.dalvovex.wufang.feature.chance.contractscan.ContractScanViewModel_HiltModules.KeyModule.class,
          CurrencyViewModel_HiltModules.KeyModule.class,
          DashboardDetailShareViewModel_HiltModules.KeyModule.class,
          DashboardViewModel_HiltModules.KeyModule.class,
          DetailViewModel_HiltModules.KeyModule.class,
          DiscoverViewModel_HiltModules.KeyModule.class,
          EmotionViewModel_HiltModules.KeyModule.class,
          EcoChainViewModel_HiltModules.KeyModule.class,
          ExampleHybridViewModel_HiltModules.KeyModule.class,
          ExchangeDetailViewModel_HiltModules.KeyModule.class,
          ExchangeNewsViewModel_HiltModules.KeyModule.class,
          ExchangeRateDetailViewModel_HiltModules.KeyModule.class,
          ExchangeRateViewModel_HiltModules.KeyModule.class,
          ExchangeViewModel_HiltModules.KeyModule.class,
          FavoriteListViewModel_HiltModules.KeyModule.class,
          FavoriteViewModel_HiltModules.KeyModule.class,
          FearGreedViewModel_HiltModules.KeyModule.class,
          FlashViewModel_HiltModules.KeyModule.class,
          FollowListViewModel_HiltModules.KeyModule.class,
          FollowViewModel_HiltModules.KeyModule.class,
          FundingListWebModel_HiltModules.KeyModule.class,
          FundingRateHistoryViewModel_HiltModules.KeyModule.class,
          FundingViewModel_HiltModules.KeyModule.class,
          GenericHybridWebViewModel_HiltModules.KeyModule.class,
          GrayscaleHoldingsViewModel_HiltModules.KeyModule.class,
          GrayscalePremiumViewModel_HiltModules.KeyModule.class,
          GuideViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class,
          HotViewModel_HiltModules.KeyModule.class,
          InfViewModel_HiltModules.KeyModule.class,
          KOLDetailViewModel_HiltModules.KeyModule.class,
          LaunchPoolViewModel_HiltModules.KeyModule.class,
          ListViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          LostParadiseViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          MarketOverviewViewModel_HiltModules.KeyModule.class,
          MayerMultipleViewModel_HiltModules.KeyModule.class,
          MessageTabViewModel_HiltModules.KeyModule.class,
          MessageViewModel_HiltModules.KeyModule.class,
          MyWalletsViewModel_HiltModules.KeyModule.class,
          NewSubscriptionViewModel_HiltModules.KeyModule.class,
          NewsAiChatViewModel_HiltModules.KeyModule.class,
          NotificationSettingsViewModel_HiltModules.KeyModule.class,
          OIHistoryViewModel_HiltModules.KeyModule.class,
          OptionsOIAmountViewModel_HiltModules.KeyModule.class,
          OptionsOIDetailViewModel_HiltModules.KeyModule.class,
          OptionsVolumeDetailViewModel_HiltModules.KeyModule.class,
          PredictionMarketViewModel_HiltModules.KeyModule.class,
          PriceAlertViewModel_HiltModules.KeyModule.class,
          com.dalvovex.wufang.feature.chance.pricealert.PriceAlertViewModel_HiltModules.KeyModule.class,
          ProjectUnlockViewModel_HiltModules.KeyModule.class,
          RainbowChartViewModel_HiltModules.KeyModule.class,
          RatingDetailViewModel_HiltModules.KeyModule.class,
          RatingViewModel_HiltModules.KeyModule.class,
          RegisterViewModel_HiltModules.KeyModule.class,
          RelatedBoardViewModel_HiltModules.KeyModule.class,
          ReportArticleDetailViewModel_HiltModules.KeyModule.class,
          ReportColumnDetailViewModel_HiltModules.KeyModule.class,
          ReportViewModel_HiltModules.KeyModule.class,
          SearchConditionViewModel_HiltModules.KeyModule.class,
          SearchViewModel_HiltModules.KeyModule.class,
          SectorDetailViewModel_HiltModules.KeyModule.class,
          SectorViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          SubjectViewModel_HiltModules.KeyModule.class,
          SubscribeListViewModel_HiltModules.KeyModule.class,
          SubscribeTargetSearchViewModel_HiltModules.KeyModule.class,
          SubscriptionTabListViewModel_HiltModules.KeyModule.class,
          TagDetailViewModel_HiltModules.KeyModule.class,
          TgeUnlockDetailViewModel_HiltModules.KeyModule.class,
          TokenUnlockViewModel_HiltModules.KeyModule.class,
          ToolsViewModel_HiltModules.KeyModule.class,
          TopicViewModel_HiltModules.KeyModule.class,
          UserCenterViewModel_HiltModules.KeyModule.class,
          UserInfoViewModel_HiltModules.KeyModule.class,
          VersionServiceImpl_HiltModules.KeyModule.class,
          Volume24hViewModel_HiltModules.KeyModule.class,
          VolumeHistoryViewModel_HiltModules.KeyModule.class,
          WalletDetailViewModel_HiltModules.KeyModule.class,
          WalletNewsViewModel_HiltModules.KeyModule.class,
          WalletTrackingViewModel_HiltModules.KeyModule.class,
          WalletViewModel_HiltModules.KeyModule.class,
          WatchlistViewModel_HiltModules.KeyModule.class,
          WhaleDetailViewModel_HiltModules.KeyModule.class,
          WhaleViewModel_HiltModules.KeyModule.class
      }
  )
  @dagger.hilt.android.scopes.ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // The Builder inherits its build method from ActivityRetainedComponentBuilder. Hilt reaches it
    // through the @Binds in ActivityRetainedCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Holds HiltWrapper_HiltViewModelFactory_ViewModelModule plus one BindsModule per ViewModel
   * owner, covering the same owners as ActivityRetainedC's KeyModule list. That includes the fully
   * qualified contractscan and pricealert packages. HiltViewModelFactory reads the bindings these
   * modules add through the ViewModelFactoriesEntryPoint this component implements. A ViewModel
   * whose BindsModule is left out here has no binding to construct it from.
   */
  @Subcomponent(
      modules = {
          AIPreferenceViewModel_HiltModules.BindsModule.class,
          AccountSecurityViewModel_HiltModules.BindsModule.class,
          ActivitiesViewModel_HiltModules.BindsModule.class,
          AddressMonitorViewModel_HiltModules.BindsModule.class,
          AiAnalysisViewModel_HiltModules.BindsModule.class,
          AltcoinSeasonViewModel_HiltModules.BindsModule.class,
          AuthScanViewModel_HiltModules.BindsModule.class,
          AuthorColumnDetailViewModel_HiltModules.BindsModule.class,
          AuthorizationCheckViewModel_HiltModules.BindsModule.class,
          BindWalletViewModel_HiltModules.BindsModule.class,
          BubbleIndexViewModel_HiltModules.BindsModule.class,
          CalendarViewModel_HiltModules.BindsModule.class,
          CancelAccountViewModel_HiltModules.BindsModule.class,
          ChainDetailViewModel_HiltModules.BindsModule.class,
          ChanceViewModel_HiltModules.BindsModule.class,
          CoinDetailViewModel_HiltModules.BindsModule.class,
          CoinPriceFullscreenViewModel_HiltModules.BindsModule.class,
          ContractDataDetailViewModel_HiltModules.BindsModule.class,
          ContractScanViewModel_HiltModules.BindsModule.class,
          com.dalvovex.wufang.feature.chance.contractscan.ContractScanViewModel_HiltModules.BindsModule.class,
          CurrencyViewModel_HiltModules.BindsModule.class,
          DashboardDetailShareViewModel_HiltModules.BindsModule.class,
          DashboardViewModel_HiltModules.BindsModule.class,
          DetailViewModel_HiltModules.BindsModule.class,
          DiscoverViewModel_HiltModules.BindsModule.class,
          EmotionViewModel_HiltModules.BindsModule.class,
          EcoChainViewModel_HiltModules.BindsModule.class,
          ExampleHybridViewModel_HiltModules.BindsModule.class,
          ExchangeDetailViewModel_HiltModules.BindsModule.class,
          ExchangeNewsViewModel_HiltModules.BindsModule.class,
          ExchangeRateDetailViewModel_HiltModules.BindsModule.class,
          ExchangeRateViewModel_HiltModules.BindsModule.class,
          ExchangeViewModel_HiltModules.BindsModule.class,
          FavoriteListViewModel_HiltModules.BindsModule.class,
          FavoriteViewModel_HiltModules.BindsModule.class,
          FearGreedViewModel_HiltModules.BindsModule.class,
          FlashViewModel_HiltModules.BindsModule.class,
          FollowListViewModel_HiltModules.BindsModule.class,
          FollowViewModel_HiltModules.BindsModule.class,
          FundingListWebModel_HiltModules.BindsModule.class,
          FundingRateHistoryViewModel_HiltModules.BindsModule.class,
          FundingViewModel_HiltModules.BindsModule.class,
          GenericHybridWebViewModel_HiltModules.BindsModule.class,
          GrayscaleHoldingsViewModel_HiltModules.BindsModule.class,
          GrayscalePremiumViewModel_HiltModules.BindsModule.class,
          GuideViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HotViewModel_HiltModules.BindsModule.class,
          InfViewModel_HiltModules.BindsModule.class,
          KOLDetailViewModel_HiltModules.BindsModule.class,
          LaunchPoolViewModel_HiltModules.BindsModule.class,
          ListViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          LostParadiseViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          MarketOverviewViewModel_HiltModules.BindsModule.class,
          MayerMultipleViewModel_HiltModules.BindsModule.class,
          MessageTabViewModel_HiltModules.BindsModule.class,
          MessageViewModel_HiltModules.BindsModule.class,
          MyWalletsViewModel_HiltModules.BindsModule.class,
          NewSubscriptionViewModel_HiltModules.BindsModule.class,
          NewsAiChatViewModel_HiltModules.BindsModule.class,
          NotificationSettingsViewModel_HiltModules.BindsModule.class,
          OIHistoryViewModel_HiltModules.BindsModule.class,
          OptionsOIAmountViewModel_HiltModules.BindsModule.class,
          OptionsOIDetailViewModel_HiltModules.BindsModule.class,
          OptionsVolumeDetailViewModel_HiltModules.BindsModule.class,
          PredictionMarketViewModel_HiltModules.BindsModule.class,
          PriceAlertViewModel_HiltModules.BindsModule.class,
          com.dalvovex.wufang.feature.chance.pricealert.PriceAlertViewModel_HiltModules.BindsModule.class,
          ProjectUnlockViewModel_HiltModules.BindsModule.class,
          RainbowChartViewModel_HiltModules.BindsModule.class,
          RatingDetailViewModel_HiltModules.BindsModule.class,
          RatingViewModel_HiltModules.BindsModule.class,
          RegisterViewModel_HiltModules.BindsModule.class,
          RelatedBoardViewModel_HiltModules.BindsModule.class,
          ReportArticleDetailViewModel_HiltModules.BindsModule.class,
          ReportColumnDetailViewModel_HiltModules.BindsModule.class,
          ReportViewModel_HiltModules.BindsModule.class,
          SearchConditionViewModel_HiltModules.BindsModule.class,
          SearchViewModel_HiltModules.BindsModule.class,
          SectorDetailViewModel_HiltModules.BindsModule.class,
          SectorViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          SubjectViewModel_HiltModules.BindsModule.class,
          SubscribeListViewModel_HiltModules.BindsModule.class,
          SubscribeTargetSearchViewModel_HiltModules.BindsModule.class,
          SubscriptionTabListViewModel_HiltModules.BindsModule.class,
          TagDetailViewModel_HiltModules.BindsModule.class,
          TgeUnlockDetailViewModel_HiltModules.BindsModule.class,
          TokenUnlockViewModel_HiltModules.BindsModule.class,
          ToolsViewModel_HiltModules.BindsModule.class,
          TopicViewModel_HiltModules.BindsModule.class,
          UserCenterViewModel_HiltModules.BindsModule.class,
          UserInfoViewModel_HiltModules.BindsModule.class,
          VersionServiceImpl_HiltModules.BindsModule.class,
          Volume24hViewModel_HiltModules.BindsModule.class,
          VolumeHistoryViewModel_HiltModules.BindsModule.class,
          WalletDetailViewModel_HiltModules.BindsModule.class,
          WalletNewsViewModel_HiltModules.BindsModule.class,
          WalletTrackingViewModel_HiltModules.BindsModule.class,
          WalletViewModel_HiltModules.BindsModule.class,
          WatchlistViewModel_HiltModules.BindsModule.class,
          WhaleDetailViewModel_HiltModules.BindsModule.class,
          WhaleViewModel_HiltModules.BindsModule.class
      }
  )
  @dagger.hilt.android.scopes.ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Extends ViewModelComponentBuilder, which takes the SavedStateHandle instance before build.
    // Dagger supplies the implementation.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Per-activity component under ActivityRetainedC. Its modules supply the activity bindings and
   * the default ViewModel factories, and they register FragmentC and ViewC as children.
   * MainActivity_GeneratedInjector is the only activity injector this component implements, so
   * that is the one activity whose members are injected from here. The remaining entry points let
   * Hilt's managers fetch the fragment and view builders and the ViewModel factory pieces.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  @dagger.hilt.android.scopes.ActivityScoped
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // The Builder inherits the activity-binding and build methods from ActivityComponentBuilder.
    // The @Binds in ActivityCBuilderModule publishes it to Hilt.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Both ViewC and ViewWithFragmentC carry ViewScoped. Dagger allows this because neither is an
   * ancestor of the other, and it rejects a scope only when it repeats along one parent chain.
   * With no modules and no injector, ViewC offers what ViewComponent and its ancestors bind.
   */
  @Subcomponent
  @dagger.hilt.android.scopes.ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Reached through ViewCBuilderModule. The view instance passed to ViewComponentBuilder is
     * bound before build is called.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * One component per fragment, with FragmentScoped as its cache scope. Its single module adds
   * ViewWithFragmentC as a child. DefaultViewModelFactories.FragmentEntryPoint lets Hilt supply
   * the default ViewModel factory for a fragment. No fragment injector interface is listed here.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @dagger.hilt.android.scopes.FragmentScoped
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * The Builder receives the fragment through FragmentComponentBuilder. ActivityC's
     * FragmentCBuilderModule exposes it to Hilt.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Component for views whose context belongs to a fragment. It inherits FragmentC's bindings, so
   * such a view may depend on fragment-scoped objects while sharing ViewScoped instances only
   * within its own component.
   */
  @Subcomponent
  @dagger.hilt.android.scopes.ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * The last builder in the tree. ViewWithFragmentComponentBuilder declares the view input and
     * the build step, and FragmentC's entry point hands this builder to ViewComponentManager.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
