#!/usr/bin/env bash
# Starts the app: serves the stand-in feed server (stubs/server) on localhost:8765, opens VDActivity
# under Robolectric with a video's intent, lets the feed load and saves the screen as target/screen.png.
# The video's extras may be given as -Dthumbnail=… -Dtitle=… -Ddes=… -Dlink=… -Did=…; the first video
# of feed 1 when not given.
cd "$(dirname "$0")"
python3 -m http.server 8765 --bind localhost --directory stubs/server > /dev/null 2>&1 &
trap 'kill $!' EXIT
mvn -q -B test -Dtest=Start "$@"
