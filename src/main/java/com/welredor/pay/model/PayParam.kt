package com.welredor.pay.model

/**
 * What a pay process is told beside the order: the channel it was chosen for.
 */
data class PayParam(val channelType: String)
