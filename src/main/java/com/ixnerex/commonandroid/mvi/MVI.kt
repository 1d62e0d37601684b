package com.ixnerex.commonandroid.mvi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * MVI - Model View Intent interface
 *
 * The [UiState], [UiAction] and [UiEffect] are the generics which resolve different objects like at Screen level
 * the ScreenUi can be easily retrieved [ScreenState] where [ScreenState] is the ScreenViewModel
 *
 * @param UiState : the MVI state
 * @param UiAction : The user & domain actions
 * @param UiEffect : The side effects
 *
 */
interface MVI<UiState : Any, UiAction : Any, UiEffect : Any> {
    /**
     * The public state of the MVI
     *
     * It will be consumed in UI side
     */
    val uiState: StateFlow<UiState>

    /**
     * The effect flow side. An effect is a class to notify the UI side for different behavior
     */
    val effect: Flow<UiEffect>

    /**
     * Set [uiState] state value update
     */
    fun updateUiState(newUiState: UiState)

    /**
     * Update [uiState] state value that contains the current state value
     */
    fun updateUiState(block: UiState.() -> UiState)

    /**
     * Launch from the current coroutine scope a [UiEffect], an effect is a class to notify the VIEW side
     */
    fun CoroutineScope.emitSideEffect(effect: UiEffect)

    /**
     * Launch a [UiEffect] from the current ScreenViewModelScope, an effect is a class to notify the VIEW side
     */
    fun emitEffect(effect: UiEffect)

    /**
     * Initialize the [MVI] state with the [coroutineScope], and the [handleAction] will be called on by one
     * when submit an [UiAction] from the [submitAction] function.
     *
     * This function will be collect all already collected user & domain actions like submitted actions before the
     * execution of [handleAction]
     */
    fun initScope(coroutineScope: CoroutineScope,
                  handleAction: suspend (UiAction) -> Unit)

    /**
     * ScreenViewModel share its data from [uiState]
     *
     * This action could be multi-thread submitted from UI side, domain layer, ...
     *
     * The action will be processed by one in the [initScope] function.
     */
    fun submitAction(action: UiAction)

    /**
     * ScreenViewModel share its data from [uiState]
     *
     * @param[uiAction] is an event from ScreenUi
     */
    fun onAction(uiAction: UiAction)
}
