/*
 * Hilt module, installed in the singleton component, that maps each AI interface to its
 * implementation, so one shared instance of each is injected wherever the interface is requested.
 * The binds only alias classes Hilt can already construct, while the companion builds
 * SettingsManager directly from the application context.
 */
package com.welnotix.app.ai.di

import android.content.Context
import com.welnotix.app.ai.inference.GeminiEngine
import com.welnotix.app.ai.inference.LLMEngine
import com.welnotix.app.ai.memory.ChatHistoryManager
import com.welnotix.app.ai.memory.ChatHistoryManagerImpl
import com.welnotix.app.ai.memory.ConversationMemory
import com.welnotix.app.ai.memory.ConversationMemoryImpl
import com.welnotix.app.ai.prompt.PromptBuilder
import com.welnotix.app.ai.prompt.PromptBuilderImpl
import com.welnotix.app.ai.repository.AiRepository
import com.welnotix.app.ai.repository.AiRepositoryImpl
import com.welnotix.app.util.SettingsManager
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class AiModule {

    /**
     * Injecting LLMEngine yields GeminiEngine, so changing the engine means changing only this
     * binding.
     */
    @Binds @Singleton
    abstract fun bindLLMEngine(impl: GeminiEngine): LLMEngine

    @Binds @Singleton
    abstract fun bindAiRepository(impl: AiRepositoryImpl): AiRepository

    @Binds @Singleton
    abstract fun bindPromptBuilder(impl: PromptBuilderImpl): PromptBuilder

    @Binds @Singleton
    abstract fun bindConversationMemory(impl: ConversationMemoryImpl): ConversationMemory

    @Binds @Singleton
    abstract fun bindChatHistoryManager(impl: ChatHistoryManagerImpl): ChatHistoryManager

    companion object {
        /**
         * Builds its own SettingsManager from the application context, a separate object from the
         * one WelnotixApp creates in onCreate.
         */
        @Provides @Singleton
        fun provideSettingsManager(@ApplicationContext context: Context) = SettingsManager(context)
    }
}
