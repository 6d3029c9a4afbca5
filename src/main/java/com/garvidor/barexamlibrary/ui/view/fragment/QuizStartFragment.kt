/*
 * Shows the quiz id in one TextView, formatted through the quiz_number string.
 */
package com.garvidor.barexamlibrary.ui.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.garvidor.barexamlibrary.R

/**
 * The quiz graph's start destination: it takes the quiz id that QuizActivity hands the graph.
 */
class QuizStartFragment : Fragment() {
    /**
     * Read from the arguments on each access. requireArguments throws if none were set, and a
     * missing key gives 0.
     */
    val quizId: Int
        get() = requireArguments().getInt("quizId")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout's root must be a TextView, since it is cast to one.
        val view = inflater.inflate(R.layout.fragment_quiz_start, container, false)
        (view as TextView).text = getString(R.string.quiz_number, quizId)
        return view
    }
}
