/*
 * Builds a singly linked chain of checks and evaluates it. Each node names its link to the next
 * node as AND, OR or XOR, and that connector is stored on the earlier node. Subclasses supply
 * checkSelf, and check resets every node's result record before evaluating, so nodes skipped by
 * short-circuiting keep an "unkown" tip. Each node keeps one TraceException, and getResult gathers
 * them from the head down. The chain can be saved to and rebuilt from JSON. The concrete class is
 * stored by its full name and created by reflection through its no-argument constructor.
 */
package com.tencent.avflow.blackBox.sopjudge.condition;

import android.text.TextUtils;

import com.tencent.avflow.blackBox.sopjudge.TraceException;
import com.tencent.avflow.utils.StringUtils;

import org.json.JSONObject;

public class ConditionBase implements ICondition {

    /**
     * Connector codes stored in mConnType. check treats any value other than 0 or 1 as XOR, while
     * getDescToString labels such values " XX ".
     */
    public static final int AND = 0;
    public static final int OR = 1;
    public static final int XOR = 2;

    public static final String PROPERTY_DES_NAME = "desname";
    public static final String PROPERTY_CLASS = "class";
    public static final String PROPERTY_DEPEND = "depend";
    public static final String PROPERTY_CONN = "conn";
    public static final String PROPERTY_NEXT = "nextcond";

    public DependInfo mDependInfo;
    public ConditionBase mNextCondition;
    public String TAG = getClass().getSimpleName();
    /**
     * Connector to mNextCondition. It defaults to AND and is ignored when this node has no next
     * node.
     */
    public int mConnType = 0;
    public TraceException mResultException = null;
    public String mDescName = "";

    public ConditionBase() {
        // The tips are built while mDescName is still empty, even when the described constructor
        // runs afterwards; reset rebuilds them with the real name.
        mResultException = new TraceException(4, 0, mDescName + "->unkown");
    }

    public ConditionBase(String desc) {
        this();
        mDescName = desc;
    }

    /**
     * Reads class, desname, an optional depend object, conn and an optional nextcond, recursing
     * for nextcond. A bad class name, a class that is not a ConditionBase, or a missing no-arg
     * constructor returns null. Because the nested call catches its own failure, a bad nested node
     * becomes a null next link and silently cuts the chain off at that point.
     */
    public static ConditionBase createFromJsonObj(JSONObject jsonObject) {
        try {
            String className = StringUtils.getStringFromJsonObj(jsonObject, PROPERTY_CLASS);
            ConditionBase conditionBase = (ConditionBase) Class.forName(className).newInstance();
            conditionBase.setDescName(StringUtils.getStringFromJsonObj(jsonObject, PROPERTY_DES_NAME));

            Object temp = StringUtils.getObjFromJsonObj(jsonObject, PROPERTY_DEPEND);
            if (temp != null && temp instanceof JSONObject) {
                DependInfo dependInfo = DependInfo.createFromJsonObj((JSONObject) temp);
                conditionBase.setDependInfo(dependInfo);
            }

            // The -1 default means an absent or negative conn leaves the connector at AND.
            int connType = StringUtils.getIntFromJsonObj(jsonObject, PROPERTY_CONN, -1);
            if (connType >= 0) {
                conditionBase.setConnType(connType);
            }

            temp = StringUtils.getObjFromJsonObj(jsonObject, PROPERTY_NEXT);
            if (temp != null && temp instanceof JSONObject) {
                conditionBase.setNextCondition(ConditionBase.createFromJsonObj((JSONObject) temp));
            }

            return conditionBase;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Walks to the last node, sets that node's connector to AND and links the new node. It returns
     * the appended node, so a.appendAndCondition(b).appendOrCondition(c) builds a AND b OR c.
     */
    public ConditionBase appendAndCondition(ConditionBase conditionBase) {
        if (mNextCondition != null) {
            return mNextCondition.appendAndCondition(conditionBase);
        }
        mConnType = AND;
        mNextCondition = conditionBase;
        return conditionBase;
    }

    /**
     * Recursion stops at the node whose next node is the tail, or at a node with no next node.
     * That node drops its link, resets its connector to AND and is returned as the new last node.
     * On a single node this call only resets the connector.
     */
    public ConditionBase delAndCondition() {
        if (mNextCondition != null && mNextCondition.mNextCondition != null) {
            return mNextCondition.delAndCondition();
        }
        mConnType = AND;
        mNextCondition = null;
        return this;
    }

    public ConditionBase appendOrCondition(ConditionBase conditionBase) {
        if (mNextCondition != null) {
            return mNextCondition.appendOrCondition(conditionBase);
        }
        mConnType = OR;
        mNextCondition = conditionBase;
        return conditionBase;
    }

    public ConditionBase appendXOrCondition(ConditionBase conditionBase) {
        if (mNextCondition != null) {
            return mNextCondition.appendXOrCondition(conditionBase);
        }
        mConnType = XOR;
        mNextCondition = conditionBase;
        return conditionBase;
    }

    /**
     * Evaluation groups to the right: a OR b AND c is computed as a OR (b AND c). AND stops at the
     * first false and OR stops at the first true, but XOR always evaluates the rest of the chain.
     * Each recursive check calls reset again, so later nodes are reset more than once, which has
     * no further effect.
     */
    public boolean check(Object... objects) {
        reset();
        boolean ret = checkSelf(objects);
        if (mNextCondition == null) {
            return ret;
        }
        if (mConnType == AND) {
            if (ret) {
                return mNextCondition.check(objects);
            }
            return false;
        } else if (mConnType == OR) {
            if (ret) {
                return true;
            }
            return mNextCondition.check(objects);
        } else {
            return ret ^ mNextCondition.check(objects);
        }
    }

    /**
     * Marks the node OK and returns false only when its connector is OR. This makes a plain base
     * node neutral for AND and OR: true AND x gives x, and false OR x gives x.
     */
    public boolean checkSelf(Object... objects) {
        setResultOK();
        return !(mConnType == OR);
    }

    public ConditionBase findCondByDescName(String name) {
        // the search stops at the first condition without a description
        if (!TextUtils.isEmpty(mDescName)) {
            if (mDescName.equals(name)) {
                return this;
            }
            if (mNextCondition != null) {
                return mNextCondition.findCondByDescName(name);
            }
        }
        return null;
    }

    public DependInfo getDependInfo() {
        return mDependInfo;
    }

    /**
     * Concatenates every node's label and connector word down the whole chain.
     */
    public String getDescName() {
        if (mNextCondition != null) {
            return getDescToString() + mNextCondition.getDescName();
        }
        return getDescToString();
    }

    /**
     * Picks a label prefix by concrete subclass. The connector word is added only when a next node
     * exists.
     */
    public String getDescToString() {
        String retString = "";
        if (this instanceof InTimeCondition) {
            retString = "执行时序条件：[" + mDescName + "]";
        } else if (this instanceof RunTimeCondition) {
            retString = "执行断言条件：[" + mDescName + "]";
        } else if (this instanceof OnlyOneCondition) {
            retString = "执行单例条件：[" + mDescName + "]";
        } else if (this instanceof TimesCondition) {
            retString = "执行多例条件：[" + mDescName + "]";
        } else {
            retString = "执行未知条件：[" + mDescName + "]";
        }
        if (mNextCondition != null) {
            if (mConnType == AND) {
                retString += " 并且 ";
            } else if (mConnType == OR) {
                retString += " 或者 ";
            } else if (mConnType == XOR) {
                retString += " 异或 ";
            } else {
                retString += " XX ";
            }
        }
        return retString;
    }

    /**
     * Appends the next node's gathered result into this node's record and returns this node's
     * record. The head's record therefore carries the results of the whole chain.
     */
    public TraceException getResult() {
        if (mNextCondition != null) {
            mResultException.appendTraceException(mNextCondition.getResult());
        }
        return mResultException;
    }

    /**
     * Restores level 4, codec 0 and the "name->unkown" tip on this node and every node after it.
     */
    public void reset() {
        mResultException.setLevel(4).setCodec(0).setTips(mDescName + "->unkown");
        mResultException.reset();
        if (mNextCondition != null) {
            mNextCondition.reset();
        }
    }

    public void setConnType(int connType) {
        mConnType = connType;
    }

    public ConditionBase setDependInfo(DependInfo dependInfo) {
        mDependInfo = dependInfo;
        return this;
    }

    public void setDescName(String name) {
        mDescName = name;
    }

    public ConditionBase setNextCondition(ConditionBase conditionBase) {
        mNextCondition = conditionBase;
        return mNextCondition;
    }

    /**
     * The tip is always "name->Error:", and msg carries the details.
     */
    public void setResultException(int level, int codec, String msg) {
        mResultException.setLevel(level).setCodec(codec)
                .setTips(mDescName + "->Error:").setExceptionMsg(msg);
    }

    /**
     * Replaces the record object itself; later reset and setResult calls change the new object.
     */
    public void setResultException(TraceException resultException) {
        mResultException = resultException;
    }

    public void setResultOK() {
        mResultException.setLevel(4).setCodec(0)
                .setTips(mDescName + "->OK").setExceptionMsg("");
    }

    /**
     * Mirrors createFromJsonObj. conn is written only when a next node exists, which matches the
     * reader's default of AND. Any exception returns null.
     */
    public JSONObject toJsonObj() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(PROPERTY_DES_NAME, mDescName);
            jsonObject.put(PROPERTY_CLASS, getClass().getName());
            if (mDependInfo != null) {
                jsonObject.put(PROPERTY_DEPEND, mDependInfo.toJsonObj());
            }
            if (mNextCondition != null) {
                jsonObject.put(PROPERTY_CONN, mConnType);
                jsonObject.put(PROPERTY_NEXT, mNextCondition.toJsonObj());
            }
            return jsonObject;
        } catch (Exception e) {
        }
        return null;
    }

}
