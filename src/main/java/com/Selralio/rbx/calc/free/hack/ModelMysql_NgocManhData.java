/*
 * Plain record of one app entry whose trace() prints its id, names, click count and banner link,
 * tab-separated, to standard output.
 */
package com.Selralio.rbx.calc.free.hack;

public class ModelMysql_NgocManhData {
    public int id;
    public String app_name;
    public String package_name;
    public long count_click;
    public String link_banner;

    public final void trace() {
        System.out.println("aaaaaaaa" + this.id + "\t" + this.app_name + "\t" + this.package_name + "\t" + this.count_click + "\t" + this.link_banner);
    }
}
