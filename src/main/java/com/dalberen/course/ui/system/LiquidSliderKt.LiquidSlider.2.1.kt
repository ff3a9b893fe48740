package com.dalberen.course.ui.system
