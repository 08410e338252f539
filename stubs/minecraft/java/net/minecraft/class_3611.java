// Stand-in for Minecraft 1.21.1's Fluid (intermediary class_3611): a fluid and the tag it belongs to.
package net.minecraft;

public class class_3611 {
    final class_6862<class_3611> tag;

    class_3611(class_6862<class_3611> tag) { this.tag = tag; }
}
