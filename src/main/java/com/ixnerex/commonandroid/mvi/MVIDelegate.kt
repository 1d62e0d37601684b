package com.ixnerex.commonandroid.mvi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * MviDelegate - Model View Intent delegate
 *
 * The [UiState], [UiAction] and [UiEffect] are the generics which resolve different objects like at Screen level
 * the ScreenUi can be easily retrieved [ScreenState] where [ScreenState] is the ScreenViewModel
 *
 * @param initialUiState : Your initial Ui state class, the bloc class contains usually all state parameters
 * @param UiState : the MVI state
 * @param UiAction : The user & domain actions
 * @param UiEffect : The side effects
 *
 */
open class MVIDelegate<UiState: Any, UiAction: Any, UiEffect: Any>(initialUiState: UiState) : MVI<UiState, UiAction, UiEffect> {

    /**
     * emitEffect and submitAction throw until initScope has set this.
     */
    private lateinit var mviScope: CoroutineScope

    /**
     * No replay and no buffer: an action emitted while no collector is subscribed is dropped, and
     * with one collector emit suspends until it takes the value.
     */
    private val _actions = MutableSharedFlow<UiAction>()

    private val _uiState = MutableStateFlow(initialUiState)

    /**
     * The public state of ScreenViewModel
     *
     * It will be consumed in UI side
     */
    override val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Rendezvous channel: send suspends until the UI collects, and receiveAsFlow hands each effect
     * to one collector only.
     */
    private val _effect: Channel<UiEffect> by lazy { Channel() }

    /**
     * The effect flow side. An effect is a class to notify the UI side for different behavior
     */
    override val effect: Flow<UiEffect> by lazy { _effect.receiveAsFlow() }

    /**
     * Set [uiState] state value update
     */
    override fun updateUiState(newUiState: UiState) {
        _uiState.update { newUiState }
    }

    /**
     * Update [uiState] state value that contains the current state value
     */
    override fun updateUiState(block: UiState.() -> UiState) {
        // update may rerun block when another thread changes the state first, so block should have
        // no side effects.
        _uiState.update(block)
    }

    /**
     * Launch from the current coroutine scope a [UiEffect], an effect is a class to notify the VIEW side
     */
    override fun CoroutineScope.emitSideEffect(effect: UiEffect) {
        // Sending in a new coroutine keeps the caller from suspending; if this scope is cancelled
        // first, the effect is lost.
        launch {
            this@MVIDelegate._effect.send(effect)
        }
    }

    /**
     * Launch a [UiEffect] from the current ScreenViewModelScope, an effect is a class to notify the VIEW side
     */
    override fun emitEffect(effect: UiEffect) {
        mviScope.launch {
            _effect.send(effect)
        }
    }

    /**
     * Initialize the [MVI] state with the [coroutineScope], and the [handleAction] will be called on by one
     * when submit an [UiAction] from the [submitAction] function.
     *
     * This function will be collect all already collected user & domain actions like submitted actions before the
     * execution of [handleAction]
     */
    override fun initScope(coroutineScope: CoroutineScope, handleAction: suspend (UiAction) -> Unit) {
        mviScope = coroutineScope
        // Each call launches another collector, so every action then reaches handleAction once per
        // collector.
        runCollectActions(handleAction)
    }

    private fun runCollectActions(handleAction: suspend (UiAction) -> Unit) {
        mviScope.launch {
            // Actions are handled one at a time; a slow handleAction holds back the later ones.
            _actions.collect { handleAction(it) }
        }
    }

    /**
     * ScreenViewModel share its data from [uiState]
     *
     * This action could be multi-thread submitted from UI side, domain layer, ...
     *
     * The action will be processed by one in the [initScope] function.
     */
    override fun submitAction(action: UiAction) {
        mviScope.launch {
            _actions.emit(action)
        }
    }

    /**
     * ScreenViewModel share its data from [uiState]
     *
     * @param[uiAction] is an event from ScreenUi
     */
    @Deprecated(message = "Use submitAction instead", replaceWith = ReplaceWith("submitAction(uiAction)"))
    override fun onAction(uiAction: UiAction) {
    }
}

/**
 * Delegate for `MVI<…> by mvi(initialState)` in a view model.
 */
fun <UiState : Any, UiAction : Any, UiEffect : Any> mvi(initialUiState: UiState): MVI<UiState, UiAction, UiEffect> =
    MVIDelegate(initialUiState)
