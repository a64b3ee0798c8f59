/*
 * Turns a dynamic-view ViewAction into the item type and item value used for reporting. The action
 * constructor compares the action's name against a fixed sequence of ItemTypeUtil.INSTANCE names.
 * The first match sets itemType to that same name, and many branches also copy one or two fields
 * of the action's params into itemValue, joining a pair with an underscore. The two-string
 * constructor and withItemType let callers set the pair directly instead. The fields are public
 * and mutable, and withItemType changes the instance it is called on, so any holder of the object
 * sees the change.
 */
package com.qq.ac.android.report.mtareport;

import android.text.TextUtils;

import com.qq.ac.android.report.mtareport.util.ItemTypeUtil;
import com.qq.ac.android.view.dynamicview.bean.ActionParams;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;

public final class DyMtaInfo {
    /**
     * Identifier reported alongside itemType. It is never null after the action constructor when
     * the name was empty. For a non-empty name, it stays null when the matched branch sets only a
     * type or no branch matches.
     */
    public String itemValue;
    /**
     * Category reported alongside itemValue. The action constructor always ends with one of the
     * ItemTypeUtil.INSTANCE names here: the matched name, or the defaults set before the chain
     * runs.
     */
    public String itemType;

    /**
     * Stores both arguments as given, with no null or empty checks, so either field may end up
     * null.
     */
    public DyMtaInfo(String itemType, String itemValue) {
        this.itemType = ItemTypeUtil.INSTANCE.X();
        this.itemType = itemType;
        this.itemValue = itemValue;
    }

    /**
     * Overwrites the type on this same instance and returns it, so a call can be chained after
     * construction, as in new DyMtaInfo(action).withItemType(t). No copy is made.
     */
    public final DyMtaInfo withItemType(String itemType) {
        this.itemType = itemType;
        return this;
    }

    public final String getItemValue() {
        return this.itemValue;
    }

    public final String getItemType() {
        return this.itemType;
    }

    /**
     * Maps an action to a type and a value: the name picks a branch, and that branch decides which
     * params field, or pair of fields, becomes the value. The action itself must not be null,
     * because getName is called on it unconditionally. A missing params object never throws: every
     * branch checks it and falls back to an empty string.
     */
    public DyMtaInfo(ViewAction action) {
        String str;
        // Default type that is kept when the name is non-empty but matches none of the branches
        // below.
        this.itemType = ItemTypeUtil.INSTANCE.X();
        // A null name is treated like an empty one, so the emptiness check below covers both
        // cases.
        String name = action.getName();
        if (name == null) {
            name = "";
        }
        // For a missing or empty name, the presets become T() with an empty value. The branch
        // chain below still runs, and any branch that matches replaces these presets.
        if (TextUtils.isEmpty(name)) {
            this.itemType = ItemTypeUtil.INSTANCE.T();
            this.itemValue = "";
        }
        // The name is read again here, so comparisons use the raw value, possibly null, rather
        // than the empty-string substitute. TextUtils.equals counts two nulls as equal and a null
        // against a non-null as unequal.
        String name2 = action.getName();
        // Branches are tested from top to bottom, and only the first match applies. If two
        // ItemTypeUtil names were equal, the later branch could never be reached.
        if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.G())) {
            this.itemType = ItemTypeUtil.INSTANCE.G();
            ActionParams params = action.getParams();
            // The assignment inside the condition both reads the comic id and tests it. A missing
            // params object and a null id therefore both fall through to the empty string.
            if (params == null || (str = params.getComicId()) == null) {
                str = "";
            }
            this.itemValue = str;
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.S())) {
            this.itemType = ItemTypeUtil.INSTANCE.S();
            ActionParams params2 = action.getParams();
            // Uses the same comic-id rule as the G() branch: a missing params object or id gives
            // an empty value.
            String comic_id = params2 != null ? params2.getComicId() : null;
            if (comic_id == null) {
                comic_id = "";
            }
            this.itemValue = comic_id;
            ActionParams params3 = action.getParams();
            if (params3 != null) {
                params3.getChapterId();
            }
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.L())) {
            this.itemType = ItemTypeUtil.INSTANCE.L();
            ActionParams params4 = action.getParams();
            // The value here is the tab key rather than an id.
            if (params4 == null || (str = params4.getTabKey()) == null) {
                str = "";
            }
            this.itemValue = str;
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.H())) {
            // The H(), J(), j() and I() branches likewise report the comic id, empty when it is
            // absent.
            this.itemType = ItemTypeUtil.INSTANCE.H();
            ActionParams params5 = action.getParams();
            if (params5 == null || (str = params5.getComicId()) == null) {
                str = "";
            }
            this.itemValue = str;
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.J())) {
            this.itemType = ItemTypeUtil.INSTANCE.J();
            ActionParams params6 = action.getParams();
            if (params6 == null || (str = params6.getComicId()) == null) {
                str = "";
            }
            this.itemValue = str;
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.b0())) {
            this.itemType = ItemTypeUtil.INSTANCE.b0();
            ActionParams params7 = action.getParams();
            // The value comes from the novel id, and is empty when params or the id is missing.
            if (params7 == null || (str = params7.getNovelId()) == null) {
                str = "";
            }
            this.itemValue = str;
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.e0())) {
            this.itemType = ItemTypeUtil.INSTANCE.e0();
            ActionParams params8 = action.getParams();
            // Uses the same novel-id rule as the b0() branch above.
            String novel_id = params8 != null ? params8.getNovelId() : null;
            if (novel_id == null) {
                novel_id = "";
            }
            this.itemValue = novel_id;
            ActionParams params9 = action.getParams();
            if (params9 != null) {
                params9.getChapterId();
            }
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.c())) {
            // Joins the animation id and the vid with an underscore, for example animation id 12
            // and vid abc give "12_abc". Each missing part becomes empty, so an action with no
            // params yields "_" rather than an empty string.
            this.itemType = ItemTypeUtil.INSTANCE.c();
            StringBuilder sb = new StringBuilder();
            ActionParams params10 = action.getParams();
            String animation_id = params10 != null ? params10.getAnimationId() : null;
            if (animation_id == null) {
                animation_id = "";
            }
            sb.append(animation_id);
            sb.append('_');
            ActionParams params22 = action.getParams();
            if (params22 == null || (str = params22.getVid()) == null) {
                str = "";
            }
            sb.append(str);
            this.itemValue = sb.toString();
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.b())) {
            // Builds its value exactly as the c() branch above does: animation id, underscore,
            // vid.
            this.itemType = ItemTypeUtil.INSTANCE.b();
            StringBuilder sb2 = new StringBuilder();
            ActionParams params11 = action.getParams();
            String animation_id2 = params11 != null ? params11.getAnimationId() : null;
            if (animation_id2 == null) {
                animation_id2 = "";
            }
            sb2.append(animation_id2);
            sb2.append('_');
            ActionParams params23 = action.getParams();
            if (params23 == null || (str = params23.getVid()) == null) {
                str = "";
            }
            sb2.append(str);
            this.itemValue = sb2.toString();
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.t())) {
            this.itemType = ItemTypeUtil.INSTANCE.t();
            ActionParams params12 = action.getParams();
            // The value is the uid from params.
            if (params12 == null || (str = params12.getUid()) == null) {
                str = "";
            }
            this.itemValue = str;
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.p())) {
            this.itemType = ItemTypeUtil.INSTANCE.p();
            ActionParams params13 = action.getParams();
            // The p(), r() and o() branches all report the topic id.
            if (params13 == null || (str = params13.getTopicId()) == null) {
                str = "";
            }
            this.itemValue = str;
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.r())) {
            this.itemType = ItemTypeUtil.INSTANCE.r();
            ActionParams params14 = action.getParams();
            if (params14 == null || (str = params14.getTopicId()) == null) {
                str = "";
            }
            this.itemValue = str;
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.o())) {
            this.itemType = ItemTypeUtil.INSTANCE.o();
            ActionParams params15 = action.getParams();
            if (params15 == null || (str = params15.getTopicId()) == null) {
                str = "";
            }
            this.itemValue = str;
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.e())) {
            // Joins the target type and the target id with '_', for example 3 and 77 give "3_77".
            // Missing parts are blank, but the separator is always present.
            this.itemType = ItemTypeUtil.INSTANCE.e();
            StringBuilder sb3 = new StringBuilder();
            ActionParams params16 = action.getParams();
            String target_type = params16 != null ? params16.getTargetType() : null;
            if (target_type == null) {
                target_type = "";
            }
            sb3.append(target_type);
            sb3.append('_');
            ActionParams params24 = action.getParams();
            if (params24 == null || (str = params24.getTargetId()) == null) {
                str = "";
            }
            sb3.append(str);
            this.itemValue = sb3.toString();
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.q())) {
            this.itemType = ItemTypeUtil.INSTANCE.q();
            ActionParams params17 = action.getParams();
            // The value is the tag id.
            if (params17 == null || (str = params17.getTagId()) == null) {
                str = "";
            }
            this.itemValue = str;
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.f())) {
            this.itemType = ItemTypeUtil.INSTANCE.f();
            ActionParams params18 = action.getParams();
            if (params18 == null || (str = params18.getTabKey()) == null) {
                str = "";
            }
            this.itemValue = str;
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.B())) {
            this.itemType = ItemTypeUtil.INSTANCE.B();
            ActionParams params19 = action.getParams();
            // The B() and C() branches both report the plain url.
            if (params19 == null || (str = params19.getUrl()) == null) {
                str = "";
            }
            this.itemValue = str;
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.C())) {
            this.itemType = ItemTypeUtil.INSTANCE.C();
            ActionParams params20 = action.getParams();
            if (params20 == null || (str = params20.getUrl()) == null) {
                str = "";
            }
            this.itemValue = str;
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.g())) {
            this.itemType = ItemTypeUtil.INSTANCE.g();
            ActionParams params21 = action.getParams();
            // The value is the tab id, a different params field from the tab key used elsewhere.
            if (params21 == null || (str = params21.getTabId()) == null) {
                str = "";
            }
            this.itemValue = str;
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.j())) {
            this.itemType = ItemTypeUtil.INSTANCE.j();
            ActionParams params222 = action.getParams();
            if (params222 == null || (str = params222.getComicId()) == null) {
                str = "";
            }
            this.itemValue = str;
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.y())) {
            this.itemType = ItemTypeUtil.INSTANCE.y();
            ActionParams params23 = action.getParams();
            // The value is the params type field.
            if (params23 == null || (str = params23.getType()) == null) {
                str = "";
            }
            this.itemValue = str;
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.D())) {
            // Joins the url and the html url with '_'. With only a url u set, the value is "u_";
            // with only an html url h set, it is "_h".
            this.itemType = ItemTypeUtil.INSTANCE.D();
            StringBuilder sb4 = new StringBuilder();
            ActionParams params24 = action.getParams();
            String url = params24 != null ? params24.getUrl() : null;
            if (url == null) {
                url = "";
            }
            sb4.append(url);
            sb4.append('_');
            ActionParams params25 = action.getParams();
            if (params25 == null || (str = params25.getHtmlUrl()) == null) {
                str = "";
            }
            sb4.append(str);
            this.itemValue = sb4.toString();
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.I())) {
            this.itemType = ItemTypeUtil.INSTANCE.I();
            ActionParams params26 = action.getParams();
            if (params26 == null || (str = params26.getComicId()) == null) {
                str = "";
            }
            this.itemValue = str;
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.Q())) {
            // This branch and the other type-only branches below set no value. For a non-empty
            // name, itemValue therefore stays null, because the empty-name preset did not run.
            this.itemType = ItemTypeUtil.INSTANCE.Q();
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.F())) {
            this.itemType = ItemTypeUtil.INSTANCE.F();
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.K())) {
            this.itemType = ItemTypeUtil.INSTANCE.K();
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.N())) {
            this.itemType = ItemTypeUtil.INSTANCE.N();
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.M())) {
            this.itemType = ItemTypeUtil.INSTANCE.M();
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.P())) {
            this.itemType = ItemTypeUtil.INSTANCE.P();
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.O())) {
            this.itemType = ItemTypeUtil.INSTANCE.O();
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.R())) {
            // The R(), d0() and Z() branches take the tab key as their value, like the L() and f()
            // branches above.
            this.itemType = ItemTypeUtil.INSTANCE.R();
            ActionParams params27 = action.getParams();
            if (params27 == null || (str = params27.getTabKey()) == null) {
                str = "";
            }
            this.itemValue = str;
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.c0())) {
            this.itemType = ItemTypeUtil.INSTANCE.c0();
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.d0())) {
            this.itemType = ItemTypeUtil.INSTANCE.d0();
            ActionParams params28 = action.getParams();
            if (params28 == null || (str = params28.getTabKey()) == null) {
                str = "";
            }
            this.itemValue = str;
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.Y())) {
            this.itemType = ItemTypeUtil.INSTANCE.Y();
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.Z())) {
            this.itemType = ItemTypeUtil.INSTANCE.Z();
            ActionParams params29 = action.getParams();
            if (params29 == null || (str = params29.getTabKey()) == null) {
                str = "";
            }
            this.itemValue = str;
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.a0())) {
            this.itemType = ItemTypeUtil.INSTANCE.a0();
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.d())) {
            this.itemType = ItemTypeUtil.INSTANCE.d();
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.a())) {
            this.itemType = ItemTypeUtil.INSTANCE.a();
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.l())) {
            this.itemType = ItemTypeUtil.INSTANCE.l();
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.k())) {
            this.itemType = ItemTypeUtil.INSTANCE.k();
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.m())) {
            this.itemType = ItemTypeUtil.INSTANCE.m();
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.s())) {
            this.itemType = ItemTypeUtil.INSTANCE.s();
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.v())) {
            this.itemType = ItemTypeUtil.INSTANCE.v();
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.w())) {
            this.itemType = ItemTypeUtil.INSTANCE.w();
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.h())) {
            this.itemType = ItemTypeUtil.INSTANCE.h();
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.i())) {
            this.itemType = ItemTypeUtil.INSTANCE.i();
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.u())) {
            this.itemType = ItemTypeUtil.INSTANCE.u();
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.z())) {
            this.itemType = ItemTypeUtil.INSTANCE.z();
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.x())) {
            this.itemType = ItemTypeUtil.INSTANCE.x();
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.E())) {
            this.itemType = ItemTypeUtil.INSTANCE.E();
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.A())) {
            this.itemType = ItemTypeUtil.INSTANCE.A();
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.W())) {
            // The value is the room id, empty when params or the id is missing.
            this.itemType = ItemTypeUtil.INSTANCE.W();
            ActionParams params30 = action.getParams();
            if (params30 == null || (str = params30.getRoomId()) == null) {
                str = "";
            }
            this.itemValue = str;
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.U())) {
            this.itemType = ItemTypeUtil.INSTANCE.U();
        } else if (TextUtils.equals(name2, ItemTypeUtil.INSTANCE.V())) {
            this.itemType = ItemTypeUtil.INSTANCE.V();
        } else {
            // An unmatched name, including one equal to T(), keeps the presets. A non-empty name
            // leaves X() with a null value; an empty or null name leaves T() with an empty value.
            TextUtils.equals(name2, ItemTypeUtil.INSTANCE.T());
        }
    }
}
