/*
 * A HashMap that fills itself at construction through twelve put calls, with every key and value
 * passed through StringArmor.decrypt. Each instance therefore makes twenty-four native decrypt
 * calls when built.
 */
package com.ixlefen.knobs.util;

import com.ixlefen.knobs.StringArmor;

import java.util.HashMap;

/**
 * 默认参数表格
 */
public final class DefaultConfigMap extends HashMap<String, String> {
    public DefaultConfigMap() {
        // Because entries are added in the constructor, each instance holds its own mutable copy,
        // and changes to one map do not affect another.
        super();
        // decrypt returns an empty string for null or empty input or a null native result, so a
        // failed decryption stores "" rather than null. If two keys decrypt to the same text, the
        // later put replaces the earlier value.
        this.put(StringArmor.decrypt("Y<ieV<%a<DAtUm,r6OYQYziRt5cnglTOU?@UZW;D"), StringArmor.decrypt(">ru^)dStV^lv<&M#_r\"(v}P().\"3m6,NwrojphPD"));
        this.put(StringArmor.decrypt("C;%x!8Vf1f0DIO6w]rr!v8DMS!b9u%=evp.b1W5A"), StringArmor.decrypt("Aa,^d)0O2va1Xp2G>6S@Qmn2>kLX`goliE+}ZliC"));
        this.put(StringArmor.decrypt("?Ken6X7s?U~/9MmpyOn~cB=1i:_z=$S6Jz9mj2fD"), StringArmor.decrypt("`!SLkPmv9g~I!P;/o#!cfThZx@y=v|xkq]nD$CEF"));
        this.put(StringArmor.decrypt("3%&`>@&IX=,3E])4HZ.6+CeKzS/d%C]+{iobQ7AD"), StringArmor.decrypt("dQm%>lBcYM?bE4S<[s%9XCe0P1!zjKr]P(o=D2(D"));
        this.put(StringArmor.decrypt("aOA=KCI[&.8XV2IeJ{J6mX#BD:fEVla1zT}yB\"RC"), StringArmor.decrypt("Swp5x&as$Wn(Q6EqZR0[a}jNxErwX),d^Lx}0pSC"));
        this.put(StringArmor.decrypt("j.~8}esds5}I.K[Xd\"oU)RORL~a,GtVGY#+zc5(A"), StringArmor.decrypt("3GCK&]i`IfMt.zTnukeuGKYRu[$%&IF8,4~s%biF"));
        this.put(StringArmor.decrypt("+3H)Zt].VEJ0/J1YmYvm/<kddn.r)s+rg=,9oFjF"), StringArmor.decrypt("35%px_hqgE|/6kOZ`.XzfF@{1&9opyJ:.7?[^OsD"));
        this.put(StringArmor.decrypt("rG]BIaH;JED|Nsw+`gKvDvYi}zBxx(cPfgjN~/3A"), StringArmor.decrypt("#I4{[7]7uIWm,Z{uszZ%H6<e1nn?3|.MtOC+?*IA"));
        this.put(StringArmor.decrypt("y)[NVj[C`s)YM71Sj[tER@+Z90#On1`g/%~H.Y,A"), StringArmor.decrypt("<8(m^)W%w+l{C^1ma|{`d1:#}QR1mi=c?:HqGN@B"));
        this.put(StringArmor.decrypt(":6BRn[Eg9FL#d7VVYOt).IllwY~QY.LQBeE]2r3E"), StringArmor.decrypt(";l0+P0#jdoHGw+9nU?(X?_u,PXKL8gEMG$.u{!1B"));
        this.put(StringArmor.decrypt("6<|dl^i6}c(2[||\"i>:j7n_t{c[^caEg$~}OU:xB"), StringArmor.decrypt("@]m,C_o`8Z(Q+p#3I]Bzp6y1cZp_B]{E[`#bNeIF"));
        this.put(StringArmor.decrypt("wk,//CXAUDD_[:kAgMVf.#rt(MH3Z}!Mo4q93|G"), StringArmor.decrypt("EjP&e;<@z@==XsKk8zB0.0ePkt49*BE(`)KURqhC"));
    }
}
