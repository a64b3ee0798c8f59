/*
 * An IOException whose message is always "No Network".
 */
package com.network

import java.io.IOException

class NetworkException: IOException("No Network")
