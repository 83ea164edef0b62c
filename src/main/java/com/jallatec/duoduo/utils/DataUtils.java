/*
 * Generates lists of placeholder strings and holds a sample image address.
 */
package com.jallatec.duoduo.utils;

import java.util.ArrayList;
import java.util.List;

public class DataUtils {

    public static String testImage = "https://i.loli.net/2021/01/05/hAkKrGL6lOydtEF.jpg";

    public static List<String> getData() {
        return getData(10);
    }

    public static List<String> getData(int size) {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // Multiplication binds before string concatenation, so each entry carries i squared. A
            // size of 3 gives 测试数据0, 测试数据1 and 测试数据4.
            data.add("测试数据" + i * i);
        }
        return data;
    }

}
