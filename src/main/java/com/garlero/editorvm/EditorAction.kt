package com.garlero.editorvm

// базовый интерфейс действий редактора
interface EditorAction
