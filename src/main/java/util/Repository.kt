package util

/** A source of a screen's data; SendMoneyAbroadFragment keeps one. */
interface Repository
