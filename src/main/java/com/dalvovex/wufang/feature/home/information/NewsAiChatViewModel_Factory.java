/*
 * Builds NewsAiChatViewModel instances for Dagger from a single ChatRemoteDataSource provider.
 * create keeps the provider without resolving it; each get() fetches a data source from it and
 * passes that to newInstance, which only calls the constructor.
 */
package com.dalvovex.wufang.feature.home.information;

import com.dalvovex.wufang.data.remote.ChatRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NewsAiChatViewModel_Factory implements Factory<NewsAiChatViewModel> {
  private final Provider<ChatRemoteDataSource> chatRemoteDataSourceProvider;

  private NewsAiChatViewModel_Factory(
      Provider<ChatRemoteDataSource> chatRemoteDataSourceProvider) {
    this.chatRemoteDataSourceProvider = chatRemoteDataSourceProvider;
  }

  @Override
  public NewsAiChatViewModel get() {
    // Each call yields a new view model, while the chat data source may or may not be shared
    // depending on how its provider is scoped.
    return newInstance(chatRemoteDataSourceProvider.get());
  }

  public static NewsAiChatViewModel_Factory create(
      Provider<ChatRemoteDataSource> chatRemoteDataSourceProvider) {
    return new NewsAiChatViewModel_Factory(chatRemoteDataSourceProvider);
  }

  public static NewsAiChatViewModel newInstance(ChatRemoteDataSource chatRemoteDataSource) {
    return new NewsAiChatViewModel(chatRemoteDataSource);
  }
}
