// Stand-in for the privacy monitor SDK's per-module rule values (outside code, not served): the
// cache time, high-frequency and silence settings a rule builder keeps. The app sets none of them.
package com.tencent.qmethod.monitor.config

class CacheTime

class HighFrequency

class Silence
