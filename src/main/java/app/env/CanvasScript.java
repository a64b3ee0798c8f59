/*
 * Holds the script evaluated in the WebView. It draws three overlapping radius-40 circles with
 * multiply compositing on a 122 by 110 canvas. It then draws a radius-60 disc with a radius-20
 * hole, using the even-odd rule.
 */
package app.env;

import com.ixlefen.knobs.StringArmor;

public interface CanvasScript {
    /**
     * The closing statement is decrypted when the interface initialises and appended here; the
     * script's completion value is what JsEvalCallback receives.
     */
    String script = "let canvas = document.createElement('canvas'); \n" +
            "let context = canvas.getContext('2d'); \n" +
            "canvas.width = 122; \n" +
            "canvas.height = 110; \n" +
            "context.globalCompositeOperation = 'multiply'; \n" +
            "for (let [color, x, y] of [ \n" +
            "  ['#f2f', 40, 40], \n" +
            "  ['#2ff', 80, 40], \n" +
            "  ['#ff2', 60, 80], \n" +
            "]) { \n" +
            "  context.fillStyle = color; \n" +
            "  context.beginPath(); \n" +
            "  context.arc(x, y, 40, 0, Math.PI * 2, true); \n" +
            "  context.closePath(); \n" +
            "  context.fill(); \n" +
            "} \n" +
            "context.fillStyle = '#f9c'; \n" +
            "context.arc(60, 60, 60, 0, Math.PI * 2, true); \n" +
            "context.arc(60, 60, 20, 0, Math.PI * 2, true); \n" +
            "context.fill('evenodd'); \n" +
            StringArmor.decrypt(",1NSb^sP#Y)N1.Xt0flw!$cm)gB9OC;Jie)t4p_jpLoYKCf1c3*pY^K]CljB");
}
