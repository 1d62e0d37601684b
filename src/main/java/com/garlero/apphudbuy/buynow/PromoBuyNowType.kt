/*
 * Lists promo campaign kinds: GENERAL plus eleven seasonal or holiday sales.
 */
package com.garlero.apphudbuy.buynow

/**
 * Тип промо-кампании
 */
enum class PromoBuyNowType {
    GENERAL,
    BACK_TO_SCHOOL,
    HALLOWEEN,
    SINGLES_DAY,
    BLACK_FRIDAY,
    CYBER_MONDAY,
    CHRISTMAS,
    NEW_YEAR,
    VALENTINE_DAY,
    SPRING_SALE,
    MOTHERS_DAY,
    FATHERS_DAY
}
