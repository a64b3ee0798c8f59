package app.env;

import com.ixlefen.knobs.StringArmor;

import java.util.HashSet;

/**
 * The three text constants are computed when the interface is initialized, so first access to any
 * of them runs all three decrypt calls.
 */
public interface DetectionConfig {
        DetectionResult getDetectionResult();
        HashSet getMatchedNames();
        static final String primaryText = StringArmor.decrypt("vX#}jj`RnYYp9>j;S^@mT:LPq4,#I^<{xFrc1yk3\"`w_@T1vWnAKUvLSpe^dAF@3r7MEW=e4Gc=&HAJ");
        static final String secondaryText = StringArmor.decrypt("Ty8UM`BbEp&v,#yZ?0;`10H%&(],e9*dC,dMvO}u6W;u6}g5UhC0LQ&$|k1jqO`0ADB,HXol!M]T]Nf");
        static final String tertiaryText = StringArmor.decrypt("CnFn@Eey;sNQZif9V&;>OB^}l}U#nK*Jr<`E/;w5G&ois5U_yquC~p;_;/3");

}
