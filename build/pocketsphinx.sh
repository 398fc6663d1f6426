#!/bin/bash
# Builds pocketsphinx_jni, the native library behind the edu.cmu.pocketsphinx classes of the served
# jali-cmusphinx 5prealpha jar: SWIG writes the JNI C wrappers from the interfaces of Debian's
# swig-pocketsphinx and swig-sphinxbase (same 5prealpha API), gcc links them against Debian's
# libpocketsphinx-dev into target/native/. Debian's en-us acoustic model (pocketsphinx-en-us) is
# copied into target/pocketsphinx-assets/sync/cmusphinx-en-us with the assets.lst and .md5 files
# that edu.cmu.pocketsphinx.Assets syncs from, and lists the app's own sync/ assets (its dictionary)
# there too; android-res.sh adds that folder to the app's assets.
# $1: the JDK home (for jni.h).
set -e
T=target
J=$1
SO=$T/native/libpocketsphinx_jni.so
if [ ! -f $SO ] || [ $0 -nt $SO ]; then
  mkdir -p $T/native $T/pocketsphinx-swig/java
  swig -java -package edu.cmu.pocketsphinx -outdir $T/pocketsphinx-swig/java -o $T/pocketsphinx-swig/pocketsphinx_wrap.c \
    -I/usr/share/sphinxbase/swig /usr/share/pocketsphinx/swig/pocketsphinx.i
  swig -java -package edu.cmu.pocketsphinx -outdir $T/pocketsphinx-swig/java -o $T/pocketsphinx-swig/sphinxbase_wrap.c \
    /usr/share/sphinxbase/swig/sphinxbase.i
  gcc -shared -fPIC -O2 -w -I$J/include -I$J/include/linux $(pkg-config --cflags pocketsphinx sphinxbase) \
    $T/pocketsphinx-swig/pocketsphinx_wrap.c $T/pocketsphinx-swig/sphinxbase_wrap.c \
    $(pkg-config --libs pocketsphinx sphinxbase) -o $SO
fi
A=$T/pocketsphinx-assets/sync
M=/usr/share/pocketsphinx/model/en-us/en-us
if [ ! -f $A/assets.lst ] || [ $0 -nt $A/assets.lst ]; then
  mkdir -p $A/cmusphinx-en-us
  : > $A/assets.lst
  for f in $M/*; do
    n=cmusphinx-en-us/$(basename $f)
    cp $f $A/$n
    md5sum $f | cut -d' ' -f1 > $A/$n.md5
    echo $n >> $A/assets.lst
  done
  for f in src/main/assets/sync/*; do
    md5sum $f | cut -d' ' -f1 > $A/$(basename $f).md5
    basename $f >> $A/assets.lst
  done
fi
