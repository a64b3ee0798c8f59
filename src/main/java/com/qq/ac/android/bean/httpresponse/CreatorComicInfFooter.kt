/*
 * Carries no data; code branching on CreatorComicInfBase recognises it by type alone.
 */
package com.qq.ac.android.bean.httpresponse

class CreatorComicInfFooter: CreatorComicInfBase() {
}
