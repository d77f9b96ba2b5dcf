package com.DALRAFEN.iLearn.ui.activity.Chatbot;
// TEMPORARY local placeholder, not to be committed
public class TestssActivity extends android.app.Activity {}
