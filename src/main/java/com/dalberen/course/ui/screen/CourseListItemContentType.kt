package com.dalberen.course.ui.screen

/**
 * 课程列表项内容类型配置
 *
 * 作用：
 * - 标记列表项的内容类型
 * - 按下标取出列表项，再交给 contentType 函数计算类型
 */
internal class CourseListItemContentType(
    private val contentType: (Any?) -> Any?,      // 由列表项计算内容类型的函数
    private val items: List<Any?> // 列表数据
)  : (Int) -> Any? {
    /**
     * Index i must be within items; the content type is computed from the item at that position,
     * not from the index.
     */
    override fun invoke(i: Int): Any? {
        return contentType(items[i])
    }
}
