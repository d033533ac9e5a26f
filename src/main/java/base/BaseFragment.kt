package base

import androidx.fragment.app.Fragment

/** The base of the app's form fragments. */
open class BaseFragment : Fragment()
