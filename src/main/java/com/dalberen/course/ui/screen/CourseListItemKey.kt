package com.dalberen.course.ui.screen

/**
 * 课程列表项 Key 配置
 *
 * 作用：
 * - LazyColumn 的 key 用于标识每个 item
 * - 按下标取出列表项，再交给 key 函数计算唯一 key
 */
 internal class CourseListItemKey(
    private val key: (Any?) -> Any?,      // 由列表项计算 key 的函数
    private val items: List<Any?> // 列表数据
)  : (Int) -> Any? {
    /**
     * Index i must be within items; it is the list position, and the key depends only on the item
     * at that position.
     */
    override fun invoke(i: Int): Any? {
        return  key(items[i])
    }
}
