package app.decoration

/**
 * Posted on the event bus when the user has received a decoration discount; subscribers reload
 * the prices.
 */
class GetDiscountEvent
