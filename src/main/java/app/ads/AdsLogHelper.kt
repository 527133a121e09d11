package app.ads

/** Marks the helpers whose paths lead to ads. */
interface AdsLogHelper
