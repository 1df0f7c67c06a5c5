/*
 * The start command's host: starts the stand-in shop server, points the app at it (the
 * "ppg.api.url" setting), launches the app's launcher activity under Robolectric, and then takes
 * plain lines on standard input as a phone's touch screen would:
 *   tap <id name, text or empty field's hint> | type <id name, text or hint> <text>
 *   | enter <id name, text or hint> (the keyboard's action key) | swipe [back] | back | wait <seconds>
 *   | show <picture file> (held before the camera, e.g. a QR code) | notification <words> (a tap on it)
 *   | start <activity class, e.g. PanicBuyingAreaActivity> (as "am start" would, with no extras)
 *   | push [<words>] <extras JSON> (a JPush notification delivered, e.g. push 新品 {"url":"..."})
 * It prints the toasts and notifications shown, the intents sent to other apps, and each screen
 * reached as a view tree (with the popup window or dialog on top, if one shows), and writes
 * target/screens/NN.png where Robolectric's native graphics runs. At the end of input it stops.
 */
package apphost;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import cn.jpush.android.service.PushDelivery;
import shopstub.ShopServer;

public class AppHost {

    public static void main(String[] args) throws Exception {
        System.out.println("stand-in shop server at " + ShopServer.shared().url());
        Result result = JUnitCore.runClasses(Session.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        ShopServer.shared().stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(ShopRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Session {
        private final Phone phone = new Phone();
        private int shots;
        private int toOtherApps;
        private Activity shown;

        @Test
        public void run() throws Exception {
            new File("target/screens").mkdirs();
            phone.launch();
            show(true);
            phone.run(Duration.ofSeconds(4));   // the splash waits 3 s
            show(false);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty())
                    continue;
                System.out.println("> " + line);
                String[] words = line.split("\\s+", 3);
                boolean done = true;
                switch (words[0]) {
                    case "tap":
                        done = phone.tap(line.substring(4).trim());
                        break;
                    case "type":
                        done = words.length == 3 && phone.type(words[1], words[2]);
                        break;
                    case "enter":
                        done = phone.enter(line.substring(5).trim());
                        break;
                    case "push":
                        int json = line.indexOf('{');
                        done = json > 0;
                        if (done) {
                            PushDelivery.deliver(phone.app(), line.substring(4, json).trim(), line.substring(json));
                            phone.settle();
                        }
                        break;
                    case "swipe":
                        done = phone.swipe(words.length == 1);
                        break;
                    case "back":
                        phone.back();
                        break;
                    case "show":
                        File file = new File(line.substring(4).trim());
                        BufferedImage picture = file.isFile() ? javax.imageio.ImageIO.read(file) : null;
                        done = picture != null && phone.showToCamera(picture);
                        break;
                    case "notification":
                        done = phone.openNotification(line.substring(12).trim());
                        break;
                    case "start":
                        phone.open(new Intent().setClassName(phone.app(), phone.app().getPackageName() + "." + words[1]));
                        break;
                    case "wait":
                        phone.run(Duration.ofMillis((long) (Double.parseDouble(words[1]) * 1000)));
                        break;
                    default:
                        done = false;
                }
                if (!done)
                    System.out.println("(nothing to do for: " + line + ")");
                show(true);
                if (phone.top() == null)
                    break;
            }
        }

        private void show(boolean always) {
            for (String toast : phone.toasts())
                System.out.println("(toast: " + toast + ")");
            for (String notification : phone.notifications())
                System.out.println("(notification: " + notification + ")");
            for (; toOtherApps < phone.forOtherApps().size(); toOtherApps++)
                System.out.println("(to another app: " + phone.forOtherApps().get(toOtherApps) + ")");
            if (!always && phone.top() == shown)
                return;
            shown = phone.top();
            System.out.print(phone.tree());
            String png = String.format("target/screens/%02d.png", ++shots);
            if (phone.png(png))
                System.out.println("(picture: " + png + ")");
        }
    }
}
